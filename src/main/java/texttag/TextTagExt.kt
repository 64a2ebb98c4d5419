/*
 * Extension that builds a TEXT tag config through a receiver block, inserts it via addTagConfig,
 * and returns the view for chaining.
 */
package texttag

import android.widget.TextView
import tag.TagConfig
import tag.TagType
import tagext.addTagConfig

/**
 * Adds a text tag set up by block (text, size, colours, radius, size, margins) to this TextView.
 */
fun TextView.addTextTag(block: TagConfig.() -> Unit): TextView {
    val config = TagConfig(TagType.TEXT)
    config.block()
    addTagConfig(this, config, null)
    return this
}
