package app.util

import app.base.GenericBase

/**
 * The home channel event (code 2000 to HomeFragment).
 */
class HomeEvent<T>(code: Int) : GenericBase<T>(code) {
}
