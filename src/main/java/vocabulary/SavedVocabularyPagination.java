/*
 * Immutable page descriptor for saved vocabulary: current page, page count, total item count, page
 * size, and whether a next or previous page exists. The constructor stores the values as given,
 * without checking them against each other. equals, hashCode and toString all cover the six
 * fields.
 */
package vocabulary;

public final class SavedVocabularyPagination {
    public final int currentPage;
    public final int totalPages;
    public final int totalCount;
    public final int perPage;
    public final boolean hasNext;
    public final boolean hasPrev;

    public SavedVocabularyPagination(int currentPage, int totalPages, int totalCount, int perPage, boolean hasNext, boolean hasPrev) {
        this.currentPage = currentPage;
        this.totalPages = totalPages;
        this.totalCount = totalCount;
        this.perPage = perPage;
        this.hasNext = hasNext;
        this.hasPrev = hasPrev;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares the fields in declaration order and returns false at the first mismatch;
        // anything that is not an instance, including null, is unequal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SavedVocabularyPagination)) {
            return false;
        }
        SavedVocabularyPagination savedVocabularyPagination = (SavedVocabularyPagination) obj;
        if (this.currentPage != savedVocabularyPagination.currentPage) {
            return false;
        }
        if (this.totalPages != savedVocabularyPagination.totalPages) {
            return false;
        }
        if (this.totalCount != savedVocabularyPagination.totalCount) {
            return false;
        }
        if (this.perPage != savedVocabularyPagination.perPage) {
            return false;
        }
        if (this.hasNext != savedVocabularyPagination.hasNext) {
            return false;
        }
        if (this.hasPrev != savedVocabularyPagination.hasPrev) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the six fields with multiplier 31, using 1231 for true and 1237 for false; page 1
        // of 1, 0 items, 20 per page and both flags false give 29611476.
        return (((((((((Integer.hashCode(this.currentPage) * 31) + Integer.hashCode(this.totalPages)) * 31) + Integer.hashCode(this.totalCount)) * 31) + Integer.hashCode(this.perPage)) * 31) + Boolean.hashCode(this.hasNext)) * 31) + Boolean.hashCode(this.hasPrev);
    }

    @Override
    public final String toString() {
        return "SavedVocabularyPagination(currentPage=" + this.currentPage + ", totalPages=" + this.totalPages + ", totalCount=" + this.totalCount + ", perPage=" + this.perPage + ", hasNext=" + this.hasNext + ", hasPrev=" + this.hasPrev + ')';
    }
}
