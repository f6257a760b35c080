// Stand-in for androidx.viewbinding's ViewBinding (its AAR is not served here): the one interface
// that the Balloon tooltip library's own bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
