/*
 * Adds PKCS#7 padding on top of ChainedBlockCipher. Bytes waiting to be processed sit in buffer up
 * to bufferOffset, and doFinal handles the last block. When encrypting, doFinal pads the tail and
 * may emit two blocks. When decrypting, it needs a full final block, strips the padding and
 * returns the plaintext length. Every doFinal ends in reset, on success or failure, so the object
 * is ready for the next message with the same key and IV.
 */
package padding;

import core.ChainedBlockCipher;

import cryptoerrors.DataLengthError;

import java.util.Arrays;

import javax.crypto.BadPaddingException;

// Buffers input so the last block can be padded (encrypting) or unpadded (decrypting) at the end.
public class PaddedCipher {
    public final ChainedBlockCipher cipher;
    public final Pkcs7 padding = new Pkcs7();
    public final byte[] buffer;
    public int bufferOffset;
    public boolean forEncryption;

    public PaddedCipher(ChainedBlockCipher cipher) {
        this.cipher = cipher;
        this.buffer = new byte[cipher.blockSize()];
    }

    public void reset() {
        Arrays.fill(buffer, (byte) 0);
        bufferOffset = 0;
        cipher.reset();
    }

    // Whole blocks an update of len bytes writes; a final full block stays buffered for doFinal.
    public int outputSize(int len) {
        // E.g. block 16, bufferOffset 3, len 29: total 31 gives 16, so one full block stays held
        // back. With 0 and 0, Java's -1 % 16 is -1, giving 0.
        int total = bufferOffset + len - 1;
        return total - total % buffer.length;
    }

    public int doFinal(byte[] out, int outOff) throws BadPaddingException {
        try {
            int written = 0;
            if (forEncryption) {
                // A full buffer means the data ended on a block boundary. That block is sent
                // first, and then a whole block of padding follows, so 16 input bytes give 32
                // output bytes.
                if (bufferOffset == buffer.length) {
                    written = cipher.processBlock(buffer, 0, out, outOff);
                    bufferOffset = 0;
                }
                // Pads in place after the buffered tail; offset 0, after a flush, produces 16
                // bytes of value 16.
                padding.add(buffer, bufferOffset);
                return written + cipher.processBlock(buffer, 0, out, outOff + written);
            }
            // The final block must be held in full, otherwise the ciphertext was not a whole
            // number of blocks.
            if (bufferOffset != buffer.length) {
                throw new DataLengthError("last block incomplete in decryption");
            }
            // Decrypts in place; ChainedBlockCipher saves the ciphertext before writing, so
            // sharing one array still works.
            cipher.processBlock(buffer, 0, buffer, 0);
            // E.g. a last byte of 4 leaves 12 plaintext bytes.
            written = buffer.length - padding.count(buffer);
            System.arraycopy(buffer, 0, out, outOff, written);
            return written;
        } finally {
            // Runs even on BadPaddingException, zeroing the buffer and rewinding the chain to the
            // IV.
            reset();
        }
    }
}

// PKCS#7: n bytes of value n fill the block, 1 <= n <= block size.
class Pkcs7 {
    /**
     * Fills from offset to the end with the count of bytes filled; offset 5 in a 16-byte block
     * writes eleven bytes of value 11.
     */
    void add(byte[] block, int offset) {
        Arrays.fill(block, offset, block.length, (byte) (block.length - offset));
    }

    int count(byte[] block) throws BadPaddingException {
        // Masked to 0..255 so a pad byte of 0x80 or more is not read as negative.
        int n = block[block.length - 1] & 0xff;
        // Zero is rejected because valid padding always adds at least one byte.
        if (n < 1 || n > block.length) {
            throw new BadPaddingException("pad block corrupted");
        }
        for (int i = block.length - n; i < block.length; i++) {
            if (block[i] != n) {
                throw new BadPaddingException("pad block corrupted");
            }
        }
        return n;
    }
}
