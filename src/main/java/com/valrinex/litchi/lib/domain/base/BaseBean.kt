package com.valrinex.litchi.lib.domain.base

import java.io.Serializable

/**
 * Base of the entity classes; Serializable so they can travel in Bundles and Intents.
 */
open class BaseBean : Serializable
