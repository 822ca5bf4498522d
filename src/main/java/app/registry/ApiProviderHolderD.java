/*
 * Holds one shared ApiProviderD, created when this class is initialized.
 */
package app.registry;

import app.providers.ApiProviderD;

public abstract class ApiProviderHolderD {
    public static final ApiProviderD instance = new ApiProviderD();
}
