/*
 * Turns a chemical equation held as a char array into the data needed to balance it, and checks a
 * proposed balance. storeMol splits the text into molecules and fills a selector with the molecule
 * counts; seperateEquation and idElem produce the distinct element symbols in first-seen order.
 * passMol breaks one molecule into symbol rows and count rows. passDigit reads those rows to build
 * an element-by-molecule coefficient matrix, reduced and padded to a square system, and
 * checkResult reads them again to compare atom totals on each side. Symbols and counts are
 * '\0'-padded char arrays compared by exact content, and the selector and molecule arrays are
 * expected in the layout storeMol produces.
 */
package com.belnomex.equationbalancer;

import com.belnomex.constant.Constant;

import java.util.ArrayList;

/**
 * Holds no fields; every method works only on its arguments.
 */
public class EquationParser {
    // Splits the equation at the arrow into molecules; selector receives the total,
    // left-side and right-side molecule counts.
    public void storeMol(int[] selector, char[][] molecules, char[] equation) {
        int number = 0;
        int i;
        ArrayList<Character> tempArr = new ArrayList<Character>();

        // Runs until the connector char, so an equation without one indexes past the end;
        // molecules needs a slot for every molecule on both sides.
        for (i = 0; equation[i] != Constant.CONNECT_CHAR; ++i) {
            if (equation[i] != Constant.CONNECT_PLUS) {
                tempArr.add(equation[i]);
            } else {
                // A plus closes the current molecule; leading or doubled plus signs yield
                // zero-length molecules.
                molecules[number] = transfArraylstToCharArr(tempArr);
                number++;
                tempArr = new ArrayList<Character>();
            }
        }

        // The left side has no plus after its last molecule, so that molecule is stored here;
        // selector[0] is set again once the right side is counted.
        molecules[number] = transfArraylstToCharArr(tempArr);
        selector[0] = number + 1;
        selector[1] = number + 1;
        tempArr = new ArrayList<Character>();

        // i + 1 skips the connector; right-side molecules follow the left ones in molecules,
        // starting at index selector[1].
        for (i = i + 1, number = selector[1]; i < equation.length; ++i) {
            if (equation[i] != Constant.CONNECT_PLUS) {
                tempArr.add(equation[i]);
            } else {
                molecules[number] = transfArraylstToCharArr(tempArr);
                number++;
                tempArr = new ArrayList<>();
            }
        }

        molecules[number] = transfArraylstToCharArr(tempArr);
        // For A+B then C, the left side ends at number 1, so selector[1] is 2; the right side
        // writes index 2, giving selector[2] = 2 - 2 + 1 = 1 and selector[0] = 3.
        selector[2] = number - selector[1] + 1;
        selector[0] = number + 1;
    }

    /**
     * Unboxes into a new array of the same size; an empty list gives a zero-length array.
     */
    private static char[] transfArraylstToCharArr(ArrayList<Character> list) {
        int i;
        int len = list.size();
        char[] temp = new char[len];

        for (i = 0; i < len; ++i) {
            temp[i] = list.get(i);
        }

        return temp;
    }

    /**
     * Returns {left, right} with the connector in neither half, each ending with an added '\0'.
     */
    public char[][] seperateEquation(char[] equation) {
        int i = 0;
        int end;
        ArrayList<Character> left = new ArrayList<Character>();
        ArrayList<Character> right = new ArrayList<Character>();
        char[][] temp  = new char[2][];

        for (i = 0; equation[i] != Constant.CONNECT_CHAR; ++i) {
            left.add(equation[i]);
        }
        left.add('\0');
        end = i + 1;

        for (i = end; i < equation.length; ++i) {
            right.add(equation[i]);
        }
        right.add('\0');

        temp[0] = transfArraylstToCharArr(left);
        temp[1] = transfArraylstToCharArr(right);

        return temp;
    }

    /**
     * Each char is read with its successor, so the final char is only ever seen as a successor;
     * the trailing '\0' added by seperateEquation lets the last symbol be found. Each symbol is a
     * 3-char array padded with '\0', so H is {'H','\0','\0'} and Cl is {'C','l','\0'}, which keeps
     * compare exact.
     */
    public char[][] idElem(char[] equation) {
        char temp;
        char pending;
        ArrayList<char[]> elements = new ArrayList<char[]>();
        char[][] tempArr1;

        for (int i = 0; i < equation.length - 1; ++i) {
            temp = equation[i];
            pending = equation[i + 1];

            if (Character.isUpperCase(temp)) {
                char[] add = new char[3];
                if (Character.isLowerCase(pending)) {
                    add[0] = temp;
                    add[1] = pending;
                    add[2] = '\0';
                } else {
                    add[0] = temp;
                    add[1] = '\0';
                }

                elements.add(add);
            }

        }

        tempArr1 = new char[elements.size()][];
        for (int i = 0; i < elements.size(); i++) {
            tempArr1[i] = elements.get(i);
        }

        return delElem(tempArr1, tempArr1.length);
    }

    /**
     * Keeps elems[j] only if no elems[0..j-1] has the same content, preserving first-seen order;
     * elems[0] is read unconditionally, so at least one symbol must exist.
     */
    private char[][] delElem(char[][] elems, int num) {
        int i, j, flag;
        char[][] all;
        ArrayList<char[]> temp = new ArrayList<char[]>();

        temp.add(elems[0]);

        for (j = 1; j < num; ++j) {
            flag = 0;

            for (i = 0; i < j; ++i) {
                if (compare(elems[j], elems[i])) {
                    flag = 1;
                    break;
                }
            }

            if (flag == 0) {
                temp.add(elems[j]);
            }

        }

        all = new char[temp.size()][];
        for (i = 0; i < temp.size(); ++i) {
            all[i] = temp.get(i);
        }

        return all;
    }

    /**
     * True only for equal length and identical chars at every position, so the '\0' padding takes
     * part in the match.
     */
    public boolean compare(char[] A, char[] B) {
        int len_A = A.length;
        int len_B = B.length;

        if (len_A != len_B) {
            return false;
        }
        for (int i = 0; i < len_A; ++i) {
            if (A[i] != B[i]) {
                return false;
            }
        }

        return true;
    }

    // Breaks molecule num into element symbols and their counts; returns the number of entries written.
    public int passMol(char[][] elemMol, char[][] equMol, int num) throws Exception {
        // j counts rows written to elemMol, which needs enough rows for every symbol and count and
        // at least 3 chars per row.
        int j = 0;
        int len = equMol[num].length;

        for (int i = 0; i < len; ++i) {
            if (Character.isUpperCase(equMol[num][i])) {
                // A lowercase letter after the capital makes a two-letter symbol, and i is
                // advanced past it.
                if (i < len - 1 && Character.isLowerCase(equMol[num][i + 1])) {
                    elemMol[j][0] = equMol[num][i];
                    elemMol[j][1] = equMol[num][i + 1];
                    elemMol[j][2] = '\0';
                    j++;
                    i++;
                } else {
                    elemMol[j][0] = equMol[num][i];
                    elemMol[j][1] = '\0';
                    j++;
                }
            }
            else if (Character.isDigit(equMol[num][i]) && equMol[num][i - 1] != ')') {
                int k = 0;
                while (i < len && Character.isDigit(equMol[num][i])) {
                    elemMol[j][k] = equMol[num][i];
                    ++k;
                    ++i;
                }
                elemMol[j][k] = '\0';
                j++;
                i--;
            } else if (equMol[num][i] == '(') {
                char[] digit;
                int index, tag;
                index = 0;
                tag = 0;

                // index counts the chars between '(' and its first ')', so ')' is at i + index + 1
                // and the multiplier starts at i + index + 2; for "(OH)2" with '(' at 0, index is
                // 2.
                for (int k = i + 1; k < len; ++k) {
                    if (equMol[num][k] == ')') {
                        tag = 1;
                        break;
                    }
                    index++;
                }

                if (tag == 0) {
                    throw new Exception("Equation Error. Cannot proceed.");
                }

                // Holds up to two multiplier digits; a third throws, and unused slots stay '\0'.
                digit = new char[3];

                // Multiplier that follows the closing bracket, 1 if none
                if (i + index + 2 < len && Character.isDigit(equMol[num][i + index + 2])) {
                    int k = 0;
                    for (int h = i + index + 2; h < len && Character.isDigit(equMol[num][h]); ++h) {
                        digit[k] = equMol[num][h];
                        ++k;
                        if (k >= 3) {
                            throw new Exception("System Error. Cannot proceed.");
                        }
                    }
                } else {
                    digit[0] = '1';
                    digit[1] = '\0';
                }

                // length is the last index inside the brackets. Each element in the group gets the
                // shared digit array as the row after its symbol, then its own subscript row if it
                // has one, so (NO3)2 yields N, 2, O, 2, 3. All group rows reference one array. The
                // loop leaves i on ')', which the outer ++i steps past.
                int length = i + index;
                for (i = i + 1; i <= length; ++i) {
                    if (Character.isUpperCase(equMol[num][i])) {
                        if (i < len - 1 && Character.isLowerCase(equMol[num][i + 1])) {
                            elemMol[j][0] = equMol[num][i];
                            elemMol[j][1] = equMol[num][i + 1];
                            elemMol[j][2] = '\0';
                            j++;
                            ++i;
                        } else {
                            elemMol[j][0] = equMol[num][i];
                            elemMol[j][1] = '\0';
                            j++;
                        }
                        elemMol[j] = digit;
                        j++;
                    } else if (Character.isDigit(equMol[num][i])) {
                        int h = 0;
                        while (i < len && Character.isDigit(equMol[num][i])) {
                            elemMol[j][h] = equMol[num][i];
                            ++h;
                            ++i;
                        }

                        elemMol[j][h] = '\0';
                        j++;
                        i--;
                    }
                }
            }

        }

        return j;
    }

    // Builds the coefficient matrix (reactants positive, products negative) and pads it to a square system.
    public double[][] passDigit(char[][] molecule, char[][] elements, int[] selector, int elem_len) throws Exception {
        int i, j, len;
        double[][] temp;
        double[][] modMatrix, all;
        // Columns are molecules and rows are elements, with at least n rows so the padding below
        // can index row n - 1; extra rows stay zero.
        int n = selector[0];

        if (n >= elem_len) {
            modMatrix = new double[n][n];
        } else {
            modMatrix = new double[elem_len][n];
        }

        for (int k = 0; k < elem_len; ++k) {
            for (i = 0; i < selector[1]; ++i) {
                char[][] elemMol = new char[20][3];
                // passMol reparses each molecule once per element.
                int countTemp = passMol(elemMol, molecule, i);

                for (j = 0; j < countTemp; ++j) {
                    if (compare(elements[k], elemMol[j])) {
                        // The rows after a matched symbol set its count: one digit row is a
                        // subscript, two are the bracket multiplier times the subscript, and none
                        // means 1. Rows past countTemp are still '\0', so j + 2 never reads a
                        // stray digit. Double.parseDouble trims chars at or below space, which
                        // strips the '\0' padding from {'2','\0','\0'}.
                        if (Character.isDigit(elemMol[j + 1][0]) && !Character.isDigit(elemMol[j + 2][0])) {
                            modMatrix[k][i] += Double.parseDouble(String.valueOf(elemMol[j + 1]));
                        } else if (Character.isDigit(elemMol[j + 1][0]) && Character.isDigit(elemMol[j + 2][0])) {
                            modMatrix[k][i] += Double.parseDouble(String.valueOf(elemMol[j + 1])) * Double.parseDouble(String.valueOf(elemMol[j + 2]));
                        } else {
                            modMatrix[k][i] += 1;
                        }
                    }
                }
            }
            // Products add the same counts negated, so each row sums to zero when the equation is
            // balanced.
            for (i = selector[1]; i < selector[0]; ++i) {
                char[][] elemMol = new char[20][3];
                int countTemp = passMol(elemMol, molecule, i);

                for (j = 0; j < countTemp; ++j) {
                    if (compare(elements[k], elemMol[j])) {
                        if (Character.isDigit(elemMol[j + 1][0]) && !Character.isDigit(elemMol[j + 2][0])) {
                            modMatrix[k][i] += -(Double.parseDouble(String.valueOf(elemMol[j + 1])));
                        } else if (Character.isDigit(elemMol[j + 1][0]) && Character.isDigit(elemMol[j + 2][0])) {
                            modMatrix[k][i] += -1 * Double.parseDouble(String.valueOf(elemMol[j + 1])) * Double.parseDouble(String.valueOf(elemMol[j + 2]));
                        } else {
                            modMatrix[k][i] += -1;
                        }
                    }
                }
            }
        }
        temp = reduceSameLinerRelationship(modMatrix);

        len = temp.length;

        // For H2 + O2 then H2O, rows H [2,0,-2] and O [0,2,-1] reduce to [1,0,-1] and [0,2,-1],
        // giving len 2 and n 3, so a row with a single 1 in the last column is appended. Row
        // arrays are shared with temp, not copied.
        if (n == len + 1) {
            all = new double[n][n];
            for (j = 0; j < len; ++j) {
                all[j] = temp[j];
            }
            all[n - 1][n - 1] = 1;
        } else if (n == len) {
            for (i = 0; i < n - 1; ++i) {
                temp[n - 1][i] = 0;
            }
            temp[n - 1][n - 1] = 1;
            all = temp;
        } else if (n == len + 2) {
            all = new double[n][n];
            for (j = 0; j < len; ++j) {
                all[j] = temp[j];
            }
            all[n - 2][n - 2] = 1;
            all[n - 2][n - 1] = -1;
            all[n - 1][n - 1] = 1;
        } else {
            throw new Exception("Not supported");
        }

        return all;
    }

    /**
     * Divides each row in place by its gcd, then keeps row 0 and each later row that is nonzero
     * and not an exact copy of an earlier kept row. Positive multiples such as [2,4,-6] and
     * [1,2,-3] collapse to the same row, but [1,-1] and [-1,1] stay distinct because the sign is
     * kept.
     */
    private double[][] reduceSameLinerRelationship(double[][] modMatrix) {
        int x, y, len, leni;
        ArrayList<double[]> list = new ArrayList<double[]>();
        double[][] temp;

        len = modMatrix.length;

        for (y = 0; y < len; ++y) {
            optimizeRows(modMatrix[y]);
        }

        list.add(modMatrix[0]);

        ArrayList<Integer> dupIndexes = new ArrayList<>();
        for (x = 0; x < len; ++x) {
            if (!dupIndexes.contains(x)) {
                for (y = x + 1; y < len; ++y) {
                    if (compareDoubleArray(modMatrix[x], modMatrix[y])) {
                        dupIndexes.add(y);
                    }
                }
            }
        }

        for (x = 1; x < len; ++x) {
            if (!dupIndexes.contains(x)) {
                for (y = 0; y < modMatrix[x].length; ++y) {
                    if (modMatrix[x][y] != 0) {
                        list.add(modMatrix[x]);
                        break;
                    }
                }
            }
        }

        leni = list.size();
        temp = new double[leni][];

        for (x = 0; x < leni; ++x) {
            temp[x] = list.get(x);
        }

        return temp;
    }

    /**
     * Needs at least two entries. An all-zero row has gcd 0 and is left unchanged; entries are
     * whole-number sums, so the division is exact.
     */
    private void optimizeRows(double[] row) {
        double r = gcd(row[0], row[1]);

        for (int i = 2; i < row.length; i++) {
            r = gcd(r, row[i]);
        }

        if (r == 0) {
            return;
        }

        for (int i = 0; i < row.length; i++) {
            row[i] /= r;
        }
    }

    /**
     * Subtractive Euclid on absolute values: gcd(4, 6) becomes gcd(4, 2), then gcd(2, 2), then
     * gcd(2, 0), returning 2. Zero acts as identity, so gcd(0, 0) is 0. Recursion depth grows with
     * the ratio of the arguments, about 100 calls for gcd(1, 100).
     */
    private double gcd(double a, double b) {
        a = Math.abs(a);
        b = Math.abs(b);

        if (a > b) {
            double t = a;
            a = b;
            b = t;
        }

        if (a != 0) {
            b = gcd(a, b - a);
        }

        return b;
    }

    /**
     * Exact element-wise equality over A's length; the matrix rows compared here all share one
     * length.
     */
    private boolean compareDoubleArray(double[] A, double[] B) {
        for (int i = 0; i < A.length; i++) {
            if (A[i] != B[i]) {
                return false;
            }
        }

        return true;
    }

    // Checks that every element has the same atom count on both sides for the given coefficients.
    public boolean checkResult(char[][] molecule, double[] result, int[] selector, char[][] elems) throws Exception {
        int i, j, k, n;
        int len, temp;
        int[] listLeft, listRight;
        // result is indexed by molecule position and needs selector[0] entries.
        listLeft = new int[elems.length];
        listRight = new int[elems.length];

        len = elems.length;

        for (i = 0; i < len; ++i) {
            for (j = 0; j < selector[1]; ++j) {
                char[][] elemMol = new char[20][3];
                temp = passMol(elemMol, molecule, j);

                for (k = 0; k < temp; ++k) {
                    if (compare(elemMol[k], elems[i])) {
                        if (Character.isDigit(elemMol[k + 1][0]) && !Character.isDigit(elemMol[k + 2][0])) {
                            // Each term is truncated to int before it is added, so a coefficient
                            // of 1.5 on a count of 1 contributes 1; whole-number coefficients are
                            // expected.
                            listLeft[i] += (int) (result[j] * Double.parseDouble(String.valueOf(elemMol[k + 1])));
                        } else if (Character.isDigit(elemMol[k + 1][0]) && Character.isDigit(elemMol[k + 2][0])) {
                            listLeft[i] += (int) (result[j] * Double.parseDouble(String.valueOf(elemMol[k + 1])) * Double.parseDouble(String.valueOf(elemMol[k + 2])));
                        } else {
                            listLeft[i] += (int) (result[j] * 1);
                        }
                    }
                }
            }
            for (j = selector[1]; j < selector[0]; ++j) {
                char[][] elemMol = new char[20][3];
                n = passMol(elemMol, molecule, j);

                for (k = 0; k < n; ++k) {
                    if (compare(elemMol[k], elems[i])) {
                        if (Character.isDigit(elemMol[k + 1][0]) && !Character.isDigit(elemMol[k + 2][0])) {
                            listRight[i] += (int) (result[j] * Double.parseDouble(String.valueOf(elemMol[k + 1])));
                        } else if (Character.isDigit(elemMol[k + 1][0]) && Character.isDigit(elemMol[k + 2][0])) {
                            listRight[i] += (int) (result[j] * Double.parseDouble(String.valueOf(elemMol[k + 1])) * Double.parseDouble(String.valueOf(elemMol[k + 2])));
                        } else {
                            listRight[i] += (int) (result[j] * 1);
                        }
                    }
                }
            }
            // Returns at the first element whose two sides differ.
            if (listLeft[i] != listRight[i]) {
                return false;
            }
        }

        return true;
    }
}
