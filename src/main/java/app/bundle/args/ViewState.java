/*
 * Plain view state with three boolean flags, a Settings object and a selected id; the constructor
 * sets the five Settings slots and the selected id to -1.
 */
package app.bundle.args;

public final class ViewState {

    public boolean primaryFlag;
    public boolean secondaryFlag;
    public boolean extraFlag;
    public final Settings settings;

    public int selectedId;

    public ViewState() {
        Settings settings = new Settings();
        settings.first = -1;
        settings.second = -1;
        settings.third = -1;
        settings.fourth = -1;
        settings.fifth = -1;
        this.settings = settings;
        this.selectedId = -1;
    }
}
