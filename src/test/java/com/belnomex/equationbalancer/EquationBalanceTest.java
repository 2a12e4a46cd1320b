/*
 * Runs EquationBalance's steps in the order they require: Elimination, Back, then enInteger.
 */
package com.belnomex.equationbalancer;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class EquationBalanceTest {

	private static double[] solve(double[][] matrix) {
		int n = matrix.length;
		double[] constant = new double[n];
		// Only the last equation has a nonzero constant, which fixes the scale that enInteger
		// turns into whole numbers.
		constant[n - 1] = 1;
		double[] result = new double[n];
		EquationBalance balance = new EquationBalance(matrix, constant, result, n);
		balance.Elimination();
		balance.Back();
		balance.enInteger(result, n);
		return result;
	}

	@Test
	public void zeroPivotIsExchangedAndFractionsBecomeWholeNumbers() {
		// H2+O2→H2O after passDigit: the O row comes first with a zero in the first column.
		double[][] matrix = {{0, 2, -1}, {1, 0, -1}, {0, 0, 1}};
		assertArrayEquals(new double[] {2, 1, 2}, solve(matrix), 0);
	}

	@Test
	public void singularSystemEndsWithCoefficientsTheCallerRejects() {
		// Row two is twice row one, so column 1 has no pivot; Back computes 0/0 as NaN, which is
		// never whole, so enInteger sets every entry to zero.
		double[][] matrix = {{1, -1, 0}, {2, -2, 0}, {0, 0, 1}};
		assertArrayEquals(new double[] {0, 0, 0}, solve(matrix), 0);
	}
}
