/*
 * Holds one shared ApiProviderA, created when this class is initialized.
 */
package app.registry;

import app.providers.ApiProviderA;

public abstract class ApiProviderHolderA {
    public static final ApiProviderA instance = new ApiProviderA();
}
