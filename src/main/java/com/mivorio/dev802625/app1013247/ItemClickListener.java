/*
 * One callback that hands an item's int position to the implementer.
 */
package com.mivorio.dev802625.app1013247;

public interface ItemClickListener {
    void openPhotoDetail(int position);
}
