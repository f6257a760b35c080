/*
 * Recognizes and extracts one still-image container chosen by formatType. The constructor gives 1
 * an AVIF delegate, 2 a HEIF one and any other value a WebP one, while sniff checks WebP for 0,
 * AVIF for 1 and heic for every other value. sniff peeks the file's leading signature words
 * through a reused 4-byte scratch buffer. read, seek and setOutput pass straight to a
 * ResetSettingHandler built with the chosen MIME type, so call order is whatever that delegate
 * requires. No supported-type list is offered, and release has nothing to free.
 */
package image.sniffing;

import parsing.ByteBuffer2;

import seeking.PositionHolder;

import lists.SeedTextWatcher;
import lists.ControlsListener;
import lists.EmptyLists;

import extractors.ResetSettingHandler;
import extractors.DefaultExtractorInput;
import extractors.Extractor;
import extractors.ExtractorInput;
import extractors.ExtractorOutput;

import java.io.IOException;
import java.util.List;

public final class ImageFormatExtractor implements Extractor {

    /**
     * Picks the sniff branch and, in the constructor, the delegate's MIME type.
     */
    public final int formatType;

    /**
     * Four bytes hold one signature word; it is reset to 4 before every peek so each comparison
     * reads only the word just peeked.
     */
    public final ByteBuffer2 scratch;

    /**
     * Does all reading, seeking and output work after sniffing.
     */
    public final ResetSettingHandler delegate;

    public ImageFormatExtractor(int i) {
        this.formatType = i;
        switch (i) {
            case 1:
                this.scratch = new ByteBuffer2(4);
                this.delegate = new ResetSettingHandler(-1, -1, "image/avif");
                return;
            case 2:
                this.scratch = new ByteBuffer2(4);
                this.delegate = new ResetSettingHandler(-1, -1, "image/heif");
                return;
            default:
                this.scratch = new ByteBuffer2(4);
                this.delegate = new ResetSettingHandler(-1, -1, "image/webp");
                return;
        }
    }

    private final void idle() {
    }

    private final void pause() {
    }

    private final void noOp() {
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder positionHolder) throws IOException {
        switch (this.formatType) {
            case 0:
                // Every type delegates the same way.
                return this.delegate.read(input, positionHolder);
            case 1:
                return this.delegate.read(input, positionHolder);
            default:
                return this.delegate.read(input, positionHolder);
        }
    }

    @Override
    public final void seek(long position, long timeUs) {
        switch (this.formatType) {
            case 0:
                this.delegate.seek(position, timeUs);
                return;
            case 1:
                this.delegate.seek(position, timeUs);
                return;
            default:
                this.delegate.seek(position, timeUs);
                return;
        }
    }

    @Override
    public final boolean sniff(ExtractorInput input) {
        switch (this.formatType) {
            case 0: {
                // Callers must pass a DefaultExtractorInput; other ExtractorInput kinds fail this
                // cast.
                DefaultExtractorInput peekInput = (DefaultExtractorInput) input;
                ByteBuffer2 buffer = this.scratch;
                buffer.reset(4);
                // Bytes 0 to 3 must match the first tag.
                peekInput.peekFully(buffer.data, 0, 4, false);
                // "RIFF"
                if (buffer.readUnsignedInt() != 1380533830L) {
                    return false;
                }
                // Skips bytes 4 to 7, the RIFF chunk size, which varies per file, and then checks
                // bytes 8 to 11.
                peekInput.advancePeekPosition(4, false);
                buffer.reset(4);
                peekInput.peekFully(buffer.data, 0, 4, false);
                // "WEBP"
                if (buffer.readUnsignedInt() != 1464156752L) {
                    return false;
                }
                return true;
            }
            case 1: {
                DefaultExtractorInput peekInput = (DefaultExtractorInput) input;
                // Skips the 4-byte box size at the start, which varies, so bytes 4 to 7 hold the
                // box type and bytes 8 to 11 the brand.
                peekInput.advancePeekPosition(4, false);
                ByteBuffer2 buffer = this.scratch;
                buffer.reset(4);
                peekInput.peekFully(buffer.data, 0, 4, false);
                // "ftyp"
                if (buffer.readUnsignedInt() != 1718909296) {
                    return false;
                }
                buffer.reset(4);
                // This peek continues where the previous one stopped and reads bytes 8 to 11.
                peekInput.peekFully(buffer.data, 0, 4, false);
                // "avif"
                if (buffer.readUnsignedInt() != 1635150182) {
                    return false;
                }
                return true;
            }
            default: {
                DefaultExtractorInput peekInput = (DefaultExtractorInput) input;
                // Same box layout check as the AVIF branch; only the brand compared next differs.
                peekInput.advancePeekPosition(4, false);
                ByteBuffer2 buffer = this.scratch;
                buffer.reset(4);
                peekInput.peekFully(buffer.data, 0, 4, false);
                // "ftyp"
                if (buffer.readUnsignedInt() != 1718909296) {
                    return false;
                }
                buffer.reset(4);
                peekInput.peekFully(buffer.data, 0, 4, false);
                // "heic"
                if (buffer.readUnsignedInt() != 1751476579) {
                    return false;
                }
                return true;
            }
        }
    }

    @Override
    public final Extractor unwrap() {
        switch (this.formatType) {
        }
        // Returns this extractor itself, not the delegate.
        return this;
    }

    @Override
    public final void setOutput(ExtractorOutput output) {
        switch (this.formatType) {
            case 0:
                // The delegate receives the output for all types.
                this.delegate.setOutput(output);
                return;
            case 1:
                this.delegate.setOutput(output);
                return;
            default:
                this.delegate.setOutput(output);
                return;
        }
    }

    @Override
    public final List getSupportedTypes() {
        SeedTextWatcher emptyIterator;
        switch (this.formatType) {
            case 0:
                emptyIterator = ControlsListener.EMPTY_ITERATOR;
                // Every type returns the same shared empty list.
                return EmptyLists.EMPTY;
            case 1:
                emptyIterator = ControlsListener.EMPTY_ITERATOR;
                return EmptyLists.EMPTY;
            default:
                emptyIterator = ControlsListener.EMPTY_ITERATOR;
                return EmptyLists.EMPTY;
        }
    }

    @Override
    public final void release() {
        switch (this.formatType) {
        }
    }
}
