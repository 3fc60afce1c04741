/*
 * A callback that receives the index of a clicked item.
 */
package pl.quarotra.imm.model;

public interface ILokalizacja {
    void onItemClick(int position);
}
