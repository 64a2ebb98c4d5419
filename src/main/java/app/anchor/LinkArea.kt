/*
 * Describes a linked rectangle: its link type, title and number, plus its position and size as
 * ints.
 */
package app.anchor

interface LinkArea {

    val linkType: String?

    val linkTitle: String?

    val linkNo: String?

    val xaxis: Int

    val yaxis: Int

    val width: Int

    val height: Int

}
