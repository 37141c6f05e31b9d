/*
 * Declares two abstract accessors that subclasses must implement: a title string and a loading
 * flag.
 */
package app.reader2;

public abstract class ReaderUiState {
    public abstract String getTitle();
    public abstract boolean isLoading();

}
