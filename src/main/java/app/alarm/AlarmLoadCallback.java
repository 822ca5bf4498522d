/*
 * Single-method callback that hands a result back as an untyped List.
 */
package app.alarm;

import java.util.List;

public interface AlarmLoadCallback {

	public void onResult(List list);
}
