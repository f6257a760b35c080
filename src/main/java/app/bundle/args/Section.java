/*
 * Named group with an untyped item list created up front; the name starts null.
 */
package app.bundle.args;

import java.util.ArrayList;

public final class Section {
    public String name;
    public final ArrayList items = new ArrayList();
}
