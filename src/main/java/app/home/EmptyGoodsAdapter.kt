package app.home

import c4.e_2

/**
 * Declares no members and differs from BaseListAdapter only by implementing i4.j_2.
 */
class EmptyGoodsAdapter : e_2(), i4.j_2
