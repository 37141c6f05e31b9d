package app.audiobook;

import com.welririo.language.journey.android.data.audiobook.AudiobookCollectionDao;

/**
 * Holds a single AudiobookCollectionDao, fixed at construction.
 */
public final class CollectionDaoHolder {
    public final AudiobookCollectionDao dao;

    public CollectionDaoHolder(final AudiobookCollectionDao dao) {
        this.dao = dao;
    }
}
