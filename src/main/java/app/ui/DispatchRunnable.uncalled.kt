/*
 * Two more run branches: type 1 moves the prompt field's cursor to the end of its text, and type
 * 12 calls refresh on the payload.
 */
package app.ui

import app.layout.binding.AvatarBinding
import app.media.FaqClickListener

// Branches of DispatchRunnable.run that no caller in this version of the program posts (types 1
// and 12); they name bindings and members that only another version holds. Moved here unchanged;
// this file stays out of the build.
            1 -> {
                val h = payload as AvatarBinding
                // Passing the text length to setSelection puts the cursor after the last
                // character. An empty field gives 0.
                h.promptInput.setSelection(h.promptInput.length())
            }
            12 -> (payload as FaqClickListener).refresh()
