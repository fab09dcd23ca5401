package talvatra;

/**
 * A settings exception that counts down a limited number of attempts.
 */
class AttemptCounter extends KeywordSubstitutionException {

    private int remaining = 2;

    public AttemptCounter() {
        super("");
    }

    public boolean hasRetriesLeft() {
        // Each call uses up an attempt: the first returns true, every later one returns false.
        remaining--;
        return remaining > 0;
    }
}
