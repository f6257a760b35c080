/*
 * Holds a coins row binding and casts its rootLayout to ConstraintLayout as the item view.
 */
package app.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.CoinsRowBinding

class StyleItemHolder(val binding: CoinsRowBinding) : RecyclerView.ViewHolder(binding.rootLayout as ConstraintLayout)
