/*
 * Creates a fresh HomeDataRepository on every call, serving as HomeViewModel's lazy initializer.
 */
package com.valrinex.litchi.module.main.viewmodel

import app.cart.HomeDataRepository

internal object HomeRepositoryInitializer : () -> HomeDataRepository {
    override operator fun invoke(): HomeDataRepository {
        return HomeDataRepository()
    }
}
