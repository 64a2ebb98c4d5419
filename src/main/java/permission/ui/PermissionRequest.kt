/*
 * A value holder that pairs a permission name with optional rationale text. It destructures into
 * (permission, rationale) and, like a data class, compares, hashes and prints by both fields.
 */
package permission.ui

class PermissionRequest(
    val permission: String,
    val rationale: String?,
){
    operator fun component1(): String = permission

    operator fun component2(): String? = rationale

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PermissionRequest) return false

        if (permission != other.permission) return false
        if (rationale != other.rationale) return false

        return true
    }

    override fun hashCode(): Int {
        var result = permission.hashCode()
        // A null rationale adds 0, so requests that are equal always have the same hash.
        result = 31 * result + (rationale?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FastPermissionRequest(permission=$permission, rationale=$rationale)"
    }
}
