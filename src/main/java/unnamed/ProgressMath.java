package unnamed;

public final class ProgressMath {
    private ProgressMath() {
    }

    /** The widget ring's value: today's count, at most the goal. */
    public static int progress(int today, int goal) {
        return Math.min(today, goal);
    }
}
