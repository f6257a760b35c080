/*
 * Adds no members to ControlsListener and only gives it another name.
 */
package ads;

public interface VideoControls extends ControlsListener {
}
