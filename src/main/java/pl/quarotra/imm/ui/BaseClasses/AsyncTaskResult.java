package pl.quarotra.imm.ui.BaseClasses;

/**
 * Wynik zadania w tle: rezultat albo wyjątek, który je przerwał.
 */
public class AsyncTaskResult<T> {
    private T result;
    private Exception error;

    public AsyncTaskResult(T result) {
        this.result = result;
    }

    public AsyncTaskResult(Exception error) {
        this.error = error;
    }

    public T getResult() {
        return result;
    }

    public Exception getError() {
        return error;
    }
}
