/*
 * Lists the three possible outcomes: Granted, Denied and DeniedAndDonTAskAgain.
 */
package permission.ui

enum class PermissionResult {
    Granted,
    Denied,
    DeniedAndDonTAskAgain;
}
