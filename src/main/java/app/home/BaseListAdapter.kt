package app.home

import c4.e_2

/**
 * Declares no members of its own, so all behavior comes from e_2.
 */
class BaseListAdapter : e_2()
