/*
 * Holds one shared ApiProviderB, created when this class is initialized.
 */
package app.registry;

import app.providers.ApiProviderB;

public abstract class ApiProviderHolderB {
    public static final ApiProviderB instance = new ApiProviderB();
}
