package com.belnomex.equationbalancer;

/**
 * Solves matrix * result = constant for the square system that EquationParser.passDigit builds,
 * then scales the solution to the smallest whole numbers.
 */
public class EquationBalance {
    // A multiplier this large or a solution this far from whole numbers is not an integer answer.
    private static final int MAX_MULTIPLIER = 10000;
    private static final double EPSILON = 1e-6;

    private double[][] matrix;
    private double[] constant;
    private double[] result;
    private int n;

    public EquationBalance(double[][] matrix, double[] constant, double[] result, int n) {
        this.matrix = matrix;
        this.constant = constant;
        this.result = result;
        this.n = n;
    }

    // Forward elimination to upper triangular form. Rows come in element order, so each column
    // takes the row with the largest entry as its pivot, which also moves a zero pivot away.
    public void Elimination() {
        for (int k = 0; k < n; ++k) {
            int pivot = k;
            for (int i = k + 1; i < n; ++i) {
                if (Math.abs(matrix[i][k]) > Math.abs(matrix[pivot][k])) {
                    pivot = i;
                }
            }
            if (Math.abs(matrix[pivot][k]) < EPSILON) {
                // Singular column: left as it is, Back then gives no finite answer.
                continue;
            }

            double[] row = matrix[k];
            matrix[k] = matrix[pivot];
            matrix[pivot] = row;
            double c = constant[k];
            constant[k] = constant[pivot];
            constant[pivot] = c;

            for (int i = k + 1; i < n; ++i) {
                double factor = matrix[i][k] / matrix[k][k];
                for (int j = k; j < n; ++j) {
                    matrix[i][j] -= factor * matrix[k][j];
                }
                constant[i] -= factor * constant[k];
            }
        }
    }

    // Back substitution into result. A zero pivot divides by zero, which leaves an infinite or
    // NaN entry rather than throwing.
    public void Back() {
        for (int i = n - 1; i >= 0; --i) {
            double sum = constant[i];
            for (int j = i + 1; j < n; ++j) {
                sum -= matrix[i][j] * result[j];
            }
            result[i] = sum / matrix[i][i];
        }
    }

    /**
     * Scales result in place by the smallest whole multiplier that makes every entry whole, so
     * 1, 0.5, 1 becomes 2, 1, 2. When none up to MAX_MULTIPLIER does, every entry is set to 0,
     * which the caller rejects as a non-positive coefficient.
     */
    public void enInteger(double[] result, int n) {
        for (int m = 1; m <= MAX_MULTIPLIER; ++m) {
            boolean whole = true;
            for (int i = 0; i < n && whole; ++i) {
                double value = result[i] * m;
                whole = Math.abs(value - Math.round(value)) < EPSILON;
            }
            if (whole) {
                for (int i = 0; i < n; ++i) {
                    result[i] = Math.round(result[i] * m);
                }
                return;
            }
        }
        for (int i = 0; i < n; ++i) {
            result[i] = 0;
        }
    }
}
