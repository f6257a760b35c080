/*
 * Pairs a track group with one track's index, read back from a clicked row's tag.
 */
package app.task;

import tracks.TrackGroupInfo;

public final class TrackTag
{
    public final TrackGroupInfo group;
    public final int index;

    public TrackTag(TrackGroupInfo trackGroupInfo, int i)
    {
        this.group = trackGroupInfo;
        this.index = i;
    }
}
