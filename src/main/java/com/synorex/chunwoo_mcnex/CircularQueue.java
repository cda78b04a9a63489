/*
 * Stores bytes in a fixed-size ring buffer addressed by two indices: start_index is the oldest
 * byte and end_index the newest. An end_index of -1 means the queue is empty, and equal indices
 * mean it holds one byte. push appends after end_index and wraps to index 0. pop copies from the
 * front and advances start_index, get copies the same way without consuming, and the offset
 * variants skip a given number of bytes first. When a pop drains the queue, both indices are reset
 * to 0 and -1, which is the state push and the size methods use to recognise emptiness.
 */
package com.synorex.chunwoo_mcnex;

/**
 * @file       CircularQueue.java
 * @brief      원형 큐 클래스.
 */
public class CircularQueue {
    /**
     * Stays null when the requested size is not positive; then the size methods return -1, push
     * writes nothing, and pop or get return -1.
     */
    private byte[] mBuffer = null;
    private int start_index;
    private int end_index;

    public CircularQueue(int size) {
        if(size > 0)
            mBuffer = new byte[size];

        start_index = 0;
        end_index = -1;
    }

    /**
     * Returns the free bytes. With length 8, start 2 and end 5 the queue holds 4 bytes, leaving 8
     * - 3 - 1 = 4. Wrapped, with start 6 and end 1, it gives 6 - 1 - 1 = 4 as well, so the full
     * array length is usable.
     */
    public int getEmptySize() {
        if(mBuffer != null) {
            if(end_index == -1) {
                return mBuffer.length;
            }
            else if(start_index == end_index) {
                return mBuffer.length - 1;
            }
            else if (start_index < end_index) {
                return mBuffer.length - (end_index - start_index) - 1;
            }
            else {
                return start_index - end_index - 1;
            }
        }

        return -1;
    }


    public int getDataSize() {
        if(mBuffer != null) {
            if(end_index == -1) {
                return 0;
            }
            else if(start_index == end_index) {
                return 1;
            }
            else if (start_index < end_index) {
                return (end_index - start_index + 1);
            }
            else {
                // Wrapped data runs from start_index to the array end and then from 0 through
                // end_index; e.g. length 8, start 6 and end 1 give 2 + 2 = 4 bytes.
                return (mBuffer.length - start_index) + (end_index + 1);
            }
        }

        return -1;
    }

    /**
     * Appends the first data_len bytes of data. If the free space is smaller than data_len,
     * nothing is written and the method returns normally, so callers that must know the outcome
     * should check getEmptySize first.
     */
    public void push(byte[] data, int data_len) {
        if(!((mBuffer == null) || (data == null) || (data_len == 0))) {
            if(getEmptySize() >= data_len) {
                // An empty queue (start 0, end -1) fails this test and takes the else branch,
                // which then writes from index 0.
                if(start_index <= end_index) {
                    if(end_index + data_len < mBuffer.length) {
                        System.arraycopy(data, 0, mBuffer, end_index + 1, data_len);
                        end_index += data_len;
                    }
                    else {
                        // Splits the write across the array end. With length 8, start 2, end 5 and
                        // 4 new bytes, 2 go to indices 6 and 7 and the other 2 to indices 0 and 1,
                        // and end_index becomes 1.
                        int empty_size_after_end_index = mBuffer.length - end_index - 1;
                        System.arraycopy(data, 0, mBuffer, end_index + 1, empty_size_after_end_index);
                        System.arraycopy(data, empty_size_after_end_index, mBuffer, 0, data_len - empty_size_after_end_index);
                        end_index = data_len - empty_size_after_end_index - 1;

                    }
                }
                else {
                    // When the data already wraps, the free space is the single gap between
                    // end_index and start_index, so one copy is enough.
                    System.arraycopy(data, 0, mBuffer, end_index + 1, data_len);
                    end_index += data_len;
                }
            }
        }
    }

    /**
     * Copies up to request_len bytes into buffer from index 0, removes them from the queue and
     * returns the count. It returns 0 when the queue is empty or request_len is not positive, and
     * -1 when either array is null. In the one-byte case the byte is copied whatever request_len
     * is.
     */
    public int pop(byte[] buffer, int request_len) {
        int data_size;
        int real_copy_size;

        if(buffer == null)
            return -1;

        if(mBuffer == null)
            return -1;

        if(request_len <= 0)
            return 0;

        if(end_index == -1) {
            // 큐에 데이터가 없음.
            real_copy_size = 0;
        }
        else if(start_index == end_index) {
            // 큐에 1바이트 데이터만 있는 경우.
            buffer[0] = mBuffer[end_index];
            start_index = 0;
            end_index = -1;
            real_copy_size = 1;
        }
        else if(start_index < end_index) {
            // 큐에 데이터가 연속으로 저장된 경우.
            data_size = end_index - start_index + 1;

            if(data_size >= request_len) {
                real_copy_size = request_len;
            }
            else {
                real_copy_size = data_size;
            }

            System.arraycopy(mBuffer, start_index, buffer, 0, real_copy_size);

            if(data_size == real_copy_size) {
                start_index = 0;
                end_index = -1;
            }
            else {
                start_index += real_copy_size;
            }
        }
        else {
            // 큐에 데이터들이 불연속적으로 저장된 경우.
            data_size = (mBuffer.length - start_index) + (end_index + 1);

            if(data_size >= request_len) {
                real_copy_size = request_len;
            }
            else {
                real_copy_size = data_size;
            }

            int start_to_buffer_end_length = mBuffer.length - start_index;

            // Taken when the requested bytes all lie before the array end; a copy that ends
            // exactly at the array end wraps start_index to 0.
            if(start_index + real_copy_size <= mBuffer.length) {
                // Start Index와 (해당 버퍼 크기 - Start Index) 사이의 값만이 존재하는 경우.
                System.arraycopy(mBuffer, start_index, buffer, 0, real_copy_size);

                if(real_copy_size == start_to_buffer_end_length) {
                    start_index = 0;
                }
                else {
                    start_index += real_copy_size;
                }
            }
            else {
                //Start Index와 (해당 버퍼 크기 - Start Index) 사이의 값과 (해당 버퍼 0 index - End Index) 사이의 값이 모두 존재하는 경우.
                System.arraycopy(mBuffer, start_index, buffer, 0, start_to_buffer_end_length);
                // Copies the rest from the start of the array; e.g. length 8, start 6, end 3 and a
                // request of 3 copy indices 6, 7 and 0, leaving start_index at 1.
                System.arraycopy(mBuffer, 0, buffer, start_to_buffer_end_length, real_copy_size - start_to_buffer_end_length);

                start_index = real_copy_size - start_to_buffer_end_length;
            }

            // Draining the queue resets both indices, so the next push starts at 0 and the size
            // methods see the queue as empty.
            if(data_size == real_copy_size) {
                start_index = 0;
                end_index = -1;
            }
        }

        return real_copy_size;
    }

    /**
     * Skips offset bytes after start_index, copies up to request_len of the following bytes into
     * buffer from index 0, and moves start_index past both, so the skipped bytes are consumed too.
     * It returns 0 and leaves the queue unchanged when the offset reaches or passes the last byte.
     * With one byte stored, only offset 0 returns it.
     */
    public int pop(byte[] buffer, int offset, int request_len) {
        int data_size;
        int real_copy_size;

        if(buffer == null)
            return -1;

        if(mBuffer == null)
            return -1;

        if(offset < 0)
            return -1;

        if(request_len <= 0)
            return 0;

        if(end_index == -1) {
            // 큐에 데이터가 없음.
            real_copy_size = 0;
        }
        else if(start_index == end_index) {
            // 큐에 1바이트 데이터만 있는 경우.
            if(offset == 0) {
                buffer[0] = mBuffer[end_index];
                start_index = 0;
                end_index = -1;
                real_copy_size = 1;
            }
            else {
                real_copy_size = 0;
            }
        }
        else if(start_index < end_index) {
            // 큐에 데이터가 연속으로 저장된 경우.
            data_size = (end_index - (start_index + offset)) + 1;

            // The count is the bytes left after skipping offset; e.g. start 2, end 5 and offset 1
            // leave 3, while offset 4 leaves 0 and returns without consuming anything.
            if(data_size <= 0) {
                // Start Index + Offset 값이 End Index 보다 큰 경우.
                real_copy_size = 0;
            }
            else {
                if(data_size >= request_len) {
                    real_copy_size = request_len;
                }
                else {
                    real_copy_size = data_size;
                }

                System.arraycopy(mBuffer, start_index + offset, buffer, 0, real_copy_size);

                if(data_size == real_copy_size) {
                    start_index = 0;
                    end_index = -1;
                }
                else {
                    start_index = (start_index + offset) + real_copy_size;
                }
            }
        }
        else {
            // 큐에 데이터들이 불연속적으로 저장된 경우.
            data_size = ((mBuffer.length - start_index) + (end_index + 1)) - offset;

            // Here data_size is the stored total minus offset, so a non-positive value means the
            // offset covers every stored byte.
            if(data_size <= 0) {
                real_copy_size = 0;
            }
            else {
                if(data_size >= request_len) {
                    real_copy_size = request_len;
                }
                else {
                    real_copy_size = data_size;
                }

                int start_to_buffer_end_length = mBuffer.length - (start_index + offset);

                if((start_index + offset) + real_copy_size <= mBuffer.length) {
                    // Start Index + Offset과 (해당 버퍼 크기 - Start Index + Offset) 사이의 값만이 존재하는 경우.
                    System.arraycopy(mBuffer, start_index + offset, buffer, 0, real_copy_size);

                    if(real_copy_size == start_to_buffer_end_length) {
                        start_index = 0;
                    }
                    else {
                        start_index = (start_index + offset) + real_copy_size;
                    }
                }
                else {
                    // The skipped region ends before the array end, so the copy starts there and
                    // continues from index 0 if more bytes are requested.
                    if((start_index + offset) < mBuffer.length) {
                        //Start Index + Offset과 (해당 버퍼 크기 - Start Index + Offset) 사이의 값과 (해당 버퍼 0 index - End Index) 사이의 값이 모두 존재하는 경우.
                        int first_snippet_length = mBuffer.length - (start_index + offset);
                        System.arraycopy(mBuffer, start_index + offset, buffer, 0, first_snippet_length);

                        if(first_snippet_length == real_copy_size) {
                            start_index = 0;
                        }
                        else {
                            System.arraycopy(mBuffer, 0, buffer, first_snippet_length, real_copy_size - first_snippet_length);
                            start_index = real_copy_size - first_snippet_length;
                        }
                    }
                    else {
                        //Start Index 값이 End Index보다 크고, Offset + Start Index가 버퍼의 처음값 이전 값들에 위치하는 경우.
                        int start_point = offset - (mBuffer.length - start_index);
                        // The offset already passes the array end, so reading begins in the
                        // wrapped part at physical index offset - (length - start_index); e.g.
                        // length 8, start 6, end 3 and offset 3 give index 1, and at most the 3
                        // bytes at indices 1 to 3 remain.
                        System.arraycopy(mBuffer, start_point, buffer, 0, real_copy_size);
                        start_index = start_point + real_copy_size;
                    }
                }

                if(data_size == real_copy_size) {
                    start_index = 0;
                    end_index = -1;
                }
            }
        }

        return real_copy_size;
    }

    /**
     * Peeks: copies exactly as the offset pop does, with the same return values, but leaves
     * start_index and end_index untouched, so repeated calls see the same bytes.
     */
    public int get(byte[] buffer, int offset, int request_len) {
        int data_size;
        int real_copy_size;

        if(buffer == null)
            return -1;

        if(mBuffer == null)
            return -1;

        if(offset < 0)
            return -1;

        if(request_len <= 0)
            return 0;

        if(end_index == -1) {
            // 큐에 데이터가 없음.
            real_copy_size = 0;
        }
        else if(start_index == end_index) {
            // 큐에 1바이트 데이터만 있는 경우.
            if(offset == 0) {
                buffer[0] = mBuffer[end_index];
                real_copy_size = 1;
            }
            else {
                real_copy_size = 0;
            }
        }
        else if(start_index < end_index) {
            // 큐에 데이터가 연속으로 저장된 경우.
            data_size = (end_index - (start_index + offset)) + 1;

            if(data_size <= 0) {
                // Start Index + Offset 값이 End Index 보다 큰 경우.
                real_copy_size = 0;
            }
            else {
                if(data_size >= request_len) {
                    real_copy_size = request_len;
                }
                else {
                    real_copy_size = data_size;
                }

                System.arraycopy(mBuffer, start_index + offset, buffer, 0, real_copy_size);
            }
        }
        else {
            // 큐에 데이터들이 불연속적으로 저장된 경우.
            data_size = ((mBuffer.length - start_index) + (end_index + 1)) - offset;

            if(data_size <= 0) {
                real_copy_size = 0;
            }
            else {
                if(data_size >= request_len) {
                    real_copy_size = request_len;
                }
                else {
                    real_copy_size = data_size;
                }

                int start_to_buffer_end_length = mBuffer.length - (start_index + offset);

                if((start_index + offset) + real_copy_size <= mBuffer.length) {
                    // Start Index + Offset과 (해당 버퍼 크기 - Start Index + Offset) 사이의 값만이 존재하는 경우.
                    System.arraycopy(mBuffer, start_index + offset, buffer, 0, real_copy_size);
                }
                else {
                    if((start_index + offset) < mBuffer.length) {
                        //Start Index + Offset과 (해당 버퍼 크기 - Start Index + Offset) 사이의 값과 (해당 버퍼 0 index - End Index) 사이의 값이 모두 존재하는 경우.
                        int first_snippet_length = start_to_buffer_end_length;
                        System.arraycopy(mBuffer, start_index + offset, buffer, 0, first_snippet_length);

                        if(first_snippet_length != real_copy_size) {
                            System.arraycopy(mBuffer, 0, buffer, first_snippet_length, real_copy_size - first_snippet_length);
                        }
                    }
                    else {
                        //Start Index 값이 End Index보다 크고, Offset + Start Index가 버퍼의 처음값 이전 값들에 위치하는 경우.
                        int start_point = offset - (mBuffer.length - start_index);
                        System.arraycopy(mBuffer, start_point, buffer, 0, real_copy_size);
                    }
                }
            }
        }

        return real_copy_size;
    }

    /**
     * Empties the queue by resetting the indices only; the stored bytes stay in the array until
     * later pushes overwrite them.
     */
    public void clear() {
        start_index = 0;
        end_index = -1;
    }
}
