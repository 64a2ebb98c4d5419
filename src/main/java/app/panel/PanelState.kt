/*
 * Three panel states: left open, right open, closed.
 */
package app.panel

enum class PanelState{

    LEFTOPEN, RIGHTOPEN, CLOSE;
}
