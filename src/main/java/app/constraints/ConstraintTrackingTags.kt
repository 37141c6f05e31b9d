/*
 * Defines the shared log tag built from "ConstraintTrkngWrkr" by Logger's prefixing.
 */
package app.constraints

import core.Logger

@JvmField
val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
