/*
 * Estimates a rise and a set time as epoch milliseconds for a latitude and longitude in degrees
 * and a current time, storing them with an alwaysUp flag in the public fields. It works in days
 * since J2000, derives a central day fraction jdate3 and a half-span around it, then converts both
 * back to milliseconds.
 */
package unnamed;

public final class SunTimesCalculator {

    public boolean alwaysUp;
    public long sunriseMillis;
    public long sunsetMillis;

    public static SunTimesCalculator instance;

    public final void calculate(double pszerokosc, double gdunosc, long terazTeraz) {
        // 946 728 000 000 ms to epoka J2000; wynik w dniach od J2000
        float jdate = (float) (terazTeraz - 946728000000l) / 86400000f;
        float anomalia = 6.24006f + 0.01720197f * jdate;    // Solar anom
        double kor1 = anomalia + 0.03341960161924362 * Math.sin(anomalia);
        double eclat = kor1 + 0.00034906598739326 * Math.sin(2f * anomalia);
        double eclat2 = eclat + 5.236000106378924e-06 * Math.sin(3f * anomalia);
        double lambda = eclat2 + 1.796593063 + 3.141592653589793d;

        double lonFraction = -gdunosc / 360.0D;
        // The longitude offset is added back after rounding to the nearest whole day, which places
        // the result on the longitude-adjusted reference day.
        double solaretmrdn = Math.round(jdate - 0.0009f - lonFraction) + 0.0009f + lonFraction;
        double jDate2 = solaretmrdn + (0.0053d) * Math.sin(anomalia);
        double jdate3 = jDate2 + (-0.0069d) * Math.sin(2d * lambda);

        double jdate4 = Math.asin(Math.sin(lambda) * 0.3979486262630266); // kat deklinacji
        double kor = (-0.10452846616578243 - (Math.sin(pszerokosc * 0.01745329238474369) * Math.sin(jdate4))) / (Math.cos(pszerokosc * 0.01745329238474369) * Math.cos(jdate4));

        // When the cosine term lies outside [-1, 1] there is no crossing, so both times become -1
        // and alwaysUp records which limit was hit.
        if (kor >= 1f) {
            alwaysUp = true;
            sunriseMillis = -1;
            sunsetMillis = -1;
            return;
        }

        if (kor <= -1) {
            alwaysUp = false;
            sunriseMillis = -1;
            sunsetMillis = -1;
            return;
        }

        // This is half the interval between the two times, as a fraction of a day; 0.25 puts them
        // six hours either side of jdate3.
        double bbb = (float) (Math.acos(kor) / 6.283185307179586d);

        // 86 400 000 millisec in a day
        sunriseMillis = Math.round((jdate3 - bbb) * (86400000d)) + 946728000000l;
        // 86 400 000 millisec in a day
        sunsetMillis = Math.round((jdate3 + bbb) * (86400000d)) + 946728000000l;

        // alwaysUp is false only when now lies after sunriseMillis and before sunsetMillis.
        if (sunriseMillis < terazTeraz && sunsetMillis > terazTeraz) {
            alwaysUp = false;
        } else {
            alwaysUp = true;
        }
    }
}
