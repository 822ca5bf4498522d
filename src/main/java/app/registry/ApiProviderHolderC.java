/*
 * Holds one shared ApiProviderC, created when this class is initialized.
 */
package app.registry;

import app.providers.ApiProviderC;

public abstract class ApiProviderHolderC {
    public static final ApiProviderC instance = new ApiProviderC();
}
