package base.file.mp4;

/**
 * A buffer of a stream being recorded to an mp4 file; FileValues keeps a list of them.
 */
public class Mp4RecodingBuffer {
}
