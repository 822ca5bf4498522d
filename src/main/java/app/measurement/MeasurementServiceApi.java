/*
 * Declares a remote interface, based on IInterface, for a measurement service: reading and setting
 * plain and conditional user properties, starting and finishing app sessions, and logging screens,
 * first opens and events. Most calls carry an AppMetadata that identifies the calling app.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface MeasurementServiceApi extends IInterface {
   /**
    * The last flag is passed as includeAll; the shown code does not say how results are filtered.
    */
   List getUserProperties(String packageName, String origin, String name, boolean includeAll);

   String getAppInstanceId(AppMetadata metadata);

   void resetData(AppMetadata metadata);

   List listConditionalUserProperties(String packageName, String origin, String name);

   void sendCurrentScreen(long screenId, String screenName, String screenClass, String packageName);

   void startAppSession(AppMetadata metadata);

   void setConditionalUserProperty(ConditionalProperty property, AppMetadata metadata);

   void finishAppSession(AppMetadata metadata);

   void logAppFirstOpen(AppMetadata metadata);

   List getConditionalUserPropertiesForApp(String origin, String name, AppMetadata metadata);

   void logBundleEvent(Bundle bundle, AppMetadata metadata);

   void setUserPropertyValue(UserAttribute attribute, AppMetadata metadata);

   List getUserPropertiesForApp(String origin, String name, boolean includeAll, AppMetadata metadata);

   void logEvent(EventParcel event, AppMetadata metadata);

   /**
    * Takes a package name rather than AppMetadata and returns the event as bytes.
    */
   byte[] getEventBytes(EventParcel event, String packageName);
}
