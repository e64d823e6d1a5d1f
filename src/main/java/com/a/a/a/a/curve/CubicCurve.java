package com.a.a.a.a.curve;

/**
 * CubicCurve is responsible for evaluating the curve based on the control points passed in,
 * the values of those points, and the matrix that defines the curve.
 */

public class CubicCurve {

	/**
	 * Bezier curve matrix.
	 */
    static public final double bezierMatrix[][] = 
    { 
		{-1,   3,  -3,   1},
		{ 3,  -6,   3,   0},
		{-3,   3,   0,   0},
		{ 1,   0,   0,   0}
    };

	/**
	 * B-Spline matrix.
	 */
	static public final double bSplineMatrix[][] =
	{
		{-1/6., .5, -.5, 1/6.},
		{.5, -1.0, .5,     0},
		{-.5, 0,    .5,    0},
		{1/6.,  4/6., 1/6.,  0}
	};

	/**
	 * Catmull-Rom spline matrix.
	 */
	static public final double catmullRomMatrix[][] =
	{
		{-.5f, 1.5f, -1.5f,  .5f},
		{1,    -2.5f, 2,    -.5f},
		{-.5f,   0,   .5f,    0},
		{0,      1,    0,     0}
	};

	/**
	 * Hermite matrix.
	 */
	static public final double hermiteMatrix[][] =
	{
		{2,  -2,  1,    1},
		{-3,  3, -2,   -1},
		{0,    0, 1,     0},
		{1,    0, 0,     0}
	};

	double[][] coeff;
	double cX, bX, aX, dX;
	double rowA[],rowB[],rowC[],rowD[];
	double[][] _result;

	/**
	 * CubicCurve constructor taking as arguments a 2d array that defines
	 * the curve that will be fit using the control points and a double array
	 * holding one coordinate of each control point.
	 *
	 * @param m - the 4 x 4 matrix that defines the curve you want to fit by
	 * @param values - double array with the values of the control points from p0 to p3.
	 */ 
	public CubicCurve(double[][] m, double[] values){
		// rowA..rowD alias the rows of coeff, so a write through either name is seen through the
		// other.
		coeff = new double[4][4];
		_result = new double[4][4];
		rowA = coeff[0];
		rowB = coeff[1];
		rowC = coeff[2];
		rowD = coeff[3];

		// Instance fields start at 0, so this leaves all four coefficients at zero before the sums
		// below.
		aX = bX = cX = dX;

		// Each coefficient is one row of m dotted with the four control values. m must be at least
		// 4x4 and values at least 4 long, or indexing throws.
		for (int i=0; i<4; i++){
			aX += m[0][i] * values[i];
			bX += m[1][i] * values[i];
			cX += m[2][i] * values[i];
			dX += m[3][i] * values[i];
		}
	}

	/**
	 * Will evaluate the curve at a point, and return that value. The point
	 * passed in must be a double in the range of 0.0 to 1.0, where .5 would be
	 * evaluating the point at the center of the curve.
	 * 
	 * @param t - the point where you want the curve evaluated from 0 to 1.
	 * @return -  returns the new coordinate 
	 */
	public double evaluate(double t){
		// Horner form of a*t^3 + b*t^2 + c*t + d. With the Bezier matrix and values {0,0,0,1}, a=1
		// and the rest are 0, so t=.5 gives .125.
		return ((aX * t + bX) * t + cX) * t + dX;
	}

	/**
	 * Will compute the coefficients given the matrix that defines the curve you
	 * wish to fit to your control points and an double array that repesents the
	 * control points that you wish to fit.
	 * 
	 * @param m - The matrix used to compute the coefficients.
	 * @param values - the array of control point values.
	 */
	public void computeCoefficients(double[][] m, double[] values){
		// Zeroing first lets one instance be reused per segment without sums from the previous
		// call carrying over.
		dX = 0;
		aX = bX = cX = 0;
		for (int i=0; i<4; i++){
			aX += m[0][i] * values[i];
			bX += m[1][i] * values[i];
			cX += m[2][i] * values[i];
			dX += m[3][i] * values[i];
		}
	}
}
