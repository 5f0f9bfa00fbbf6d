/*
 * Walks a LongArray from first to last element as primitive longs through LongIterator.
 */
package unnamed

import java.util.NoSuchElementException
import kotlin.collections.LongIterator

internal class LongArrayIterator(private val array: LongArray): LongIterator() {

    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun nextLong(): Long {
        // Reading past the end turns the array's out-of-bounds error into NoSuchElementException.
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment so the index goes back to the array size.
            index--
            throw NoSuchElementException(e.message)
        }
    }

}
