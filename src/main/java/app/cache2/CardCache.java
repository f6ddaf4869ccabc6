/*
 * Contract for a Parcelable store of NamedValue cards: insert, delete, clear, and a w_2-wrapped
 * card list.
 */
package app.cache2;

import android.os.Parcelable;

import do_.w_2;

import model.NamedValue;

import java.util.List;

public interface CardCache extends Parcelable {

    void insert(NamedValue... items);

    void delete(NamedValue... items);

    w_2<List<NamedValue>> getCards();

    void clear();
}
