package itembindings

import android.view.View

/** View binding of an image cell; kind names the layout (13: item_saved_grid). */
class ImageItemBinding(val kind: Int, val rootLayout: View, val imageView: View)
