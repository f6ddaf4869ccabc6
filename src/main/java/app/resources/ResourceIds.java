/*
 * Holds two kinds of public static final data and no methods: int constants whose values run from
 * 0 to 66, and int arrays of ids. The doc comment reads each constant as a position in an array.
 * On that reading, a constant i selects element i and fits only arrays longer than i. The same
 * number can name different slots in different arrays, since ID_A0, ID_K and ID_a0 are all 5. The
 * class declares no constructor, so Java supplies a public no-argument one, and an instance of it
 * holds nothing.
 */
package app.resources;

/**
 * Styleable attribute id arrays and the indices of attributes within them.
 */
public final class ResourceIds {
    /**
     * A static final int set to a literal is a compile-time constant, so javac copies the number 5
     * into every class that reads ID_A0. A change here reaches those classes only once they are
     * recompiled, and reading such a constant does not initialize this class.
     */
    public static final int ID_A0 = 5;
    /**
     * ID_A1 and ID_B0 both hold 6, and many other pairs match the same way. Code that must tell
     * two slots apart has to go by the array it indexes, not by the number.
     */
    public static final int ID_A1 = 6;
    public static final int ID_A3 = 9;
    /**
     * Position 0 is the first element, so ID_A4 fits any non-empty array below. It does not fit
     * IDS_d or IDS_y, where reading element 0 throws ArrayIndexOutOfBoundsException.
     */
    public static final int ID_A4 = 0;
    public static final int ID_A6 = 3;
    public static final int ID_A7 = 12;
    /**
     * 66 is the largest value among these constants, so as an index it needs an array of at least
     * 67 entries. IDS_n7 has exactly 67, so 66 is its last slot, and IDS_D with 127 entries also
     * covers it. A two-entry array such as IDS_i would throw.
     */
    public static final int ID_A8 = 66;
    /**
     * Fields are listed by name in character order, uppercase before lowercase, and not by value.
     * Adjacent lines therefore say nothing about adjacent positions: ID_A8 (66) is followed by
     * ID_B0 (6).
     */
    public static final int ID_B0 = 6;
    public static final int ID_B1 = 7;
    public static final int ID_B4 = 1;
    public static final int ID_B6 = 4;
    public static final int ID_B7 = 13;
    public static final int ID_C0 = 7;
    /**
     * ID_A1 through ID_R1 rise by one from 6 to 23. ID_T1 then drops back to 0 and ID_a1 jumps to
     * 31, so a shared suffix does not keep one unbroken series.
     */
    public static final int ID_C1 = 8;
    public static final int ID_C3 = 0;
    public static final int ID_C4 = 2;
    public static final int ID_C6 = 5;
    public static final int ID_C7 = 14;
    public static final int ID_C8 = 0;
    public static final int ID_D0 = 8;
    public static final int ID_D1 = 9;
    public static final int ID_D3 = 1;
    public static final int ID_D6 = 6;
    public static final int ID_D7 = 15;
    public static final int ID_D8 = 1;
    public static final int ID_E0 = 9;
    public static final int ID_E1 = 10;
    public static final int ID_E3 = 2;
    public static final int ID_E6 = 7;
    public static final int ID_E7 = 16;
    public static final int ID_E8 = 2;
    /**
     * ID_F through ID_Q hold 0 to 11 in steps of one, naming the first twelve positions of
     * whatever array they are applied to. With an array shorter than twelve entries, the upper
     * ones throw.
     */
    public static final int ID_F = 0;
    public static final int ID_F0 = 10;
    public static final int ID_F1 = 11;
    public static final int ID_F3 = 3;
    public static final int ID_F5 = 0;
    public static final int ID_F6 = 8;
    public static final int ID_F7 = 17;
    public static final int ID_G = 1;
    public static final int ID_G0 = 11;
    public static final int ID_G1 = 12;
    public static final int ID_G3 = 4;
    public static final int ID_G6 = 9;
    public static final int ID_G7 = 18;
    public static final int ID_H = 2;
    public static final int ID_H0 = 12;
    public static final int ID_H1 = 13;
    public static final int ID_H3 = 5;
    public static final int ID_H6 = 10;
    public static final int ID_H7 = 19;
    public static final int ID_I = 3;
    public static final int ID_I0 = 13;
    public static final int ID_I1 = 14;
    public static final int ID_I3 = 6;
    public static final int ID_I6 = 11;
    public static final int ID_I7 = 20;
    public static final int ID_J = 4;
    public static final int ID_J0 = 14;
    public static final int ID_J1 = 15;
    public static final int ID_J3 = 7;
    public static final int ID_J6 = 12;
    public static final int ID_J7 = 21;
    public static final int ID_K = 5;
    public static final int ID_K0 = 15;
    public static final int ID_K1 = 16;
    public static final int ID_K3 = 8;
    public static final int ID_K5 = 0;
    public static final int ID_K6 = 13;
    public static final int ID_K7 = 22;
    public static final int ID_L = 6;
    public static final int ID_L0 = 16;
    public static final int ID_L1 = 17;
    public static final int ID_L3 = 9;
    public static final int ID_L6 = 14;
    public static final int ID_L7 = 23;
    public static final int ID_M = 7;
    public static final int ID_M0 = 17;
    public static final int ID_M1 = 18;
    public static final int ID_M5 = 0;
    public static final int ID_M6 = 15;
    public static final int ID_M7 = 24;
    public static final int ID_N = 8;
    public static final int ID_N0 = 18;
    public static final int ID_N1 = 19;
    /**
     * ID_N2 and ID_N3 are both 0, and the pairs that follow match the same way: ID_O2/ID_O3 are 1,
     * up to ID_S2/ID_S3 at 5. Using one name in place of its partner compiles to the same number,
     * so a wrong pick makes no difference at run time.
     */
    public static final int ID_N2 = 0;
    public static final int ID_N3 = 0;
    public static final int ID_N6 = 16;
    public static final int ID_N7 = 25;
    public static final int ID_O = 9;
    public static final int ID_O0 = 19;
    public static final int ID_O1 = 20;
    public static final int ID_O2 = 1;
    public static final int ID_O3 = 1;
    public static final int ID_O6 = 17;
    public static final int ID_O7 = 26;
    public static final int ID_P = 10;
    public static final int ID_P0 = 20;
    public static final int ID_P1 = 21;
    public static final int ID_P2 = 2;
    public static final int ID_P3 = 2;
    /**
     * ID_F5, ID_K5, ID_M5 and ID_P5 are all 0, while ID_P5 to ID_Y5 climb by one to 9. ID_a5 then
     * restarts at 8, so ID_X5 and ID_a5 share 8, and ID_Y5 and ID_b5 share 9.
     */
    public static final int ID_P5 = 0;
    public static final int ID_P6 = 18;
    public static final int ID_P7 = 27;
    public static final int ID_Q = 11;
    public static final int ID_Q0 = 21;
    public static final int ID_Q1 = 22;
    public static final int ID_Q2 = 3;
    public static final int ID_Q3 = 3;
    public static final int ID_Q5 = 1;
    public static final int ID_Q6 = 19;
    public static final int ID_Q7 = 28;
    public static final int ID_R0 = 22;
    public static final int ID_R1 = 23;
    public static final int ID_R2 = 4;
    public static final int ID_R3 = 4;
    public static final int ID_R5 = 2;
    public static final int ID_R6 = 20;
    public static final int ID_R7 = 29;
    public static final int ID_S0 = 23;
    public static final int ID_S2 = 5;
    public static final int ID_S3 = 5;
    public static final int ID_S4 = 0;
    public static final int ID_S5 = 3;
    public static final int ID_S6 = 21;
    public static final int ID_S7 = 30;
    public static final int ID_T0 = 24;
    public static final int ID_T1 = 0;
    public static final int ID_T3 = 6;
    public static final int ID_T4 = 1;
    public static final int ID_T5 = 4;
    public static final int ID_T6 = 22;
    public static final int ID_T7 = 31;
    public static final int ID_U0 = 25;
    public static final int ID_U1 = 1;
    public static final int ID_U2 = 0;
    public static final int ID_U3 = 7;
    public static final int ID_U4 = 2;
    public static final int ID_U5 = 5;
    public static final int ID_U6 = 23;
    public static final int ID_U7 = 32;
    /**
     * ID_V to ID_Z hold 0 to 4, a five-slot run. IDS_V1, for one, has exactly five entries, so
     * ID_Z = 4 would read its last element and one more would throw.
     */
    public static final int ID_V = 0;
    public static final int ID_V0 = 26;
    public static final int ID_V2 = 1;
    public static final int ID_V3 = 11;
    public static final int ID_V4 = 3;
    public static final int ID_V5 = 6;
    public static final int ID_V6 = 24;
    public static final int ID_V7 = 33;
    public static final int ID_W = 1;
    public static final int ID_W0 = 27;
    public static final int ID_W2 = 2;
    public static final int ID_W3 = 12;
    public static final int ID_W4 = 4;
    public static final int ID_W5 = 7;
    public static final int ID_W6 = 25;
    public static final int ID_W7 = 34;
    public static final int ID_X = 2;
    public static final int ID_X0 = 28;
    public static final int ID_X2 = 3;
    public static final int ID_X4 = 5;
    public static final int ID_X5 = 8;
    public static final int ID_X7 = 35;
    public static final int ID_Y = 3;
    public static final int ID_Y0 = 29;
    public static final int ID_Y2 = 4;
    /**
     * ID_Y3 = 0 comes right after ID_W3 = 12, and ID_N3 and ID_p3 are also 0. Constants sharing
     * the digit 3 start over from zero more than once.
     */
    public static final int ID_Y3 = 0;
    public static final int ID_Y4 = 6;
    public static final int ID_Y5 = 9;
    public static final int ID_Y6 = 0;
    public static final int ID_Y7 = 36;
    public static final int ID_Z = 4;
    public static final int ID_Z0 = 30;
    public static final int ID_Z2 = 5;
    public static final int ID_Z3 = 1;
    public static final int ID_Z4 = 7;
    public static final int ID_Z6 = 1;
    public static final int ID_Z7 = 37;
    public static final int ID_a0 = 5;
    public static final int ID_a1 = 31;
    public static final int ID_a3 = 6;
    public static final int ID_a4 = 2;
    public static final int ID_a5 = 8;
    /**
     * ID_A7 to ID_Z7 run 12 to 37, but ID_a7 falls back to 2, and ID_m7 and ID_o7 are both 0. A
     * neighbouring name is no guide to a neighbouring value.
     */
    public static final int ID_a7 = 2;
    public static final int ID_a8 = 38;
    public static final int ID_b0 = 6;
    public static final int ID_b1 = 32;
    public static final int ID_b3 = 7;
    public static final int ID_b4 = 3;
    public static final int ID_b5 = 9;
    public static final int ID_b7 = 3;
    public static final int ID_b8 = 39;
    public static final int ID_c0 = 7;
    public static final int ID_c1 = 33;
    public static final int ID_c3 = 8;
    public static final int ID_c4 = 4;
    public static final int ID_c5 = 10;
    public static final int ID_c7 = 4;
    public static final int ID_c8 = 40;
    public static final int ID_d0 = 8;
    public static final int ID_d1 = 34;
    public static final int ID_d3 = 9;
    public static final int ID_d4 = 6;
    public static final int ID_d5 = 11;
    public static final int ID_d6 = 0;
    public static final int ID_d7 = 5;
    public static final int ID_d8 = 41;
    public static final int ID_e0 = 9;
    public static final int ID_e1 = 35;
    public static final int ID_e3 = 10;
    public static final int ID_e4 = 7;
    public static final int ID_e5 = 12;
    public static final int ID_e6 = 1;
    public static final int ID_e7 = 6;
    public static final int ID_e8 = 42;
    public static final int ID_f0 = 10;
    public static final int ID_f1 = 36;
    public static final int ID_f3 = 11;
    public static final int ID_f4 = 8;
    public static final int ID_f5 = 13;
    public static final int ID_f6 = 2;
    public static final int ID_f7 = 7;
    public static final int ID_f8 = 43;
    public static final int ID_g0 = 11;
    public static final int ID_g1 = 37;
    public static final int ID_g3 = 12;
    public static final int ID_g4 = 9;
    public static final int ID_g5 = 14;
    public static final int ID_g6 = 3;
    public static final int ID_g7 = 8;
    public static final int ID_g8 = 44;
    public static final int ID_h0 = 12;
    public static final int ID_h1 = 39;
    public static final int ID_h3 = 13;
    public static final int ID_h4 = 10;
    public static final int ID_h5 = 15;
    public static final int ID_h6 = 4;
    public static final int ID_h7 = 9;
    public static final int ID_h8 = 45;
    public static final int ID_i0 = 13;
    public static final int ID_i1 = 40;
    public static final int ID_i2 = 0;
    public static final int ID_i3 = 14;
    public static final int ID_i5 = 16;
    public static final int ID_i6 = 5;
    public static final int ID_i7 = 10;
    public static final int ID_i8 = 46;
    public static final int ID_j0 = 14;
    public static final int ID_j1 = 41;
    /**
     * Traced as an index, the value 1 gives 16843161 from IDS_i and 2130903925 from IDS_Z1. The
     * result depends entirely on which array it is applied to.
     */
    public static final int ID_j2 = 1;
    public static final int ID_j3 = 15;
    public static final int ID_j5 = 17;
    public static final int ID_j6 = 6;
    public static final int ID_j7 = 12;
    public static final int ID_j8 = 47;
    public static final int ID_k0 = 15;
    public static final int ID_k3 = 16;
    public static final int ID_k4 = 0;
    public static final int ID_k5 = 18;
    public static final int ID_k6 = 7;
    public static final int ID_k7 = 14;
    public static final int ID_k8 = 48;
    public static final int ID_l = 0;
    public static final int ID_l0 = 16;
    public static final int ID_l3 = 19;
    public static final int ID_l4 = 1;
    public static final int ID_l5 = 19;
    public static final int ID_l6 = 8;
    public static final int ID_l8 = 49;
    public static final int ID_m = 1;
    public static final int ID_m0 = 17;
    public static final int ID_m2 = 0;
    public static final int ID_m3 = 20;
    public static final int ID_m4 = 2;
    public static final int ID_m5 = 20;
    public static final int ID_m6 = 9;
    /**
     * From ID_o7 = 0 up to ID_z7 = 11, each step adds one, giving twelve consecutive positions
     * starting at the first element.
     */
    public static final int ID_m7 = 0;
    public static final int ID_m8 = 50;
    public static final int ID_n = 2;
    public static final int ID_n0 = 18;
    public static final int ID_n1 = 0;
    public static final int ID_n3 = 21;
    public static final int ID_n4 = 3;
    public static final int ID_n5 = 21;
    public static final int ID_n8 = 51;
    public static final int ID_o = 3;
    public static final int ID_o0 = 19;
    public static final int ID_o1 = 1;
    public static final int ID_o5 = 22;
    public static final int ID_o7 = 0;
    public static final int ID_o8 = 52;
    public static final int ID_p = 4;
    public static final int ID_p0 = 20;
    public static final int ID_p3 = 0;
    public static final int ID_p4 = 0;
    public static final int ID_p5 = 23;
    public static final int ID_p7 = 1;
    public static final int ID_p8 = 53;
    public static final int ID_q = 5;
    public static final int ID_q1 = 0;
    public static final int ID_q3 = 1;
    public static final int ID_q4 = 1;
    public static final int ID_q5 = 24;
    public static final int ID_q7 = 2;
    public static final int ID_q8 = 54;
    public static final int ID_r = 6;
    public static final int ID_r1 = 1;
    public static final int ID_r2 = 0;
    public static final int ID_r3 = 2;
    public static final int ID_r5 = 25;
    public static final int ID_r7 = 3;
    public static final int ID_r8 = 55;
    public static final int ID_s = 7;
    public static final int ID_s1 = 2;
    public static final int ID_s2 = 1;
    public static final int ID_s4 = 0;
    public static final int ID_s5 = 26;
    public static final int ID_s7 = 4;
    public static final int ID_s8 = 56;
    public static final int ID_t0 = 3;
    public static final int ID_t2 = 2;
    public static final int ID_t3 = 1;
    public static final int ID_t4 = 1;
    public static final int ID_t5 = 27;
    public static final int ID_t7 = 5;
    /**
     * ID_t8 jumps to 59 right after ID_s8 = 56, and no constant here holds 57 or 58. An array slot
     * exists whether or not a constant names it, so reading such a slot needs a literal index.
     */
    public static final int ID_t8 = 59;
    public static final int ID_u1 = 0;
    public static final int ID_u3 = 2;
    public static final int ID_u5 = 30;
    public static final int ID_u6 = 0;
    public static final int ID_u7 = 6;
    public static final int ID_u8 = 60;
    public static final int ID_v = 0;
    public static final int ID_v1 = 1;
    public static final int ID_v3 = 3;
    public static final int ID_v5 = 31;
    public static final int ID_v7 = 7;
    public static final int ID_v8 = 61;
    public static final int ID_w = 1;
    public static final int ID_w0 = 0;
    public static final int ID_w1 = 2;
    public static final int ID_w3 = 4;
    public static final int ID_w4 = 0;
    public static final int ID_w5 = 32;
    public static final int ID_w7 = 8;
    public static final int ID_w8 = 62;
    public static final int ID_x = 2;
    public static final int ID_x0 = 1;
    public static final int ID_x1 = 3;
    public static final int ID_x3 = 6;
    public static final int ID_x4 = 1;
    public static final int ID_x5 = 33;
    public static final int ID_x6 = 0;
    public static final int ID_x7 = 9;
    public static final int ID_x8 = 63;
    public static final int ID_y0 = 3;
    public static final int ID_y1 = 4;
    public static final int ID_y3 = 7;
    public static final int ID_y4 = 2;
    public static final int ID_y5 = 34;
    public static final int ID_y6 = 1;
    public static final int ID_y7 = 10;
    public static final int ID_y8 = 64;
    public static final int ID_z0 = 4;
    public static final int ID_z1 = 5;
    public static final int ID_z3 = 8;
    public static final int ID_z6 = 2;
    public static final int ID_z7 = 11;
    /**
     * ID_z8 = 65 is the last int constant. The arrays below are no longer compile-time constants
     * but ordinary static fields.
     */
    public static final int ID_z8 = 65;
    /**
     * The class initializer allocates each array once, in declaration order, and every read of the
     * field returns that same object. final fixes only the reference, so a write such as IDS_a[0]
     * = x would be seen by every reader. IDS_a holds 29 entries, so positions 0 to 28 are
     * readable.
     */
    public static final int[] IDS_a = new int[] {
            2130903107, 2130903114, 2130903115, 2130903338, 2130903339, 2130903340, 2130903341, 2130903342,
            2130903343, 2130903381, 2130903403, 2130903404, 2130903436, 2130903555, 2130903562, 2130903568,
            2130903569, 2130903573, 2130903596, 2130903619, 2130903749, 2130903879, 2130903933, 2130903941,
            2130903942, 2130904079, 2130904084, 2130904214, 2130904229
    };
    /**
     * IDS_b has a single entry, so 0 is its only valid position. The same value opens IDS_c2,
     * IDS_H2 and IDS_R4, but those are separate arrays with their own lengths.
     */
    public static final int[] IDS_b = new int[] {
            16842931
    };
    /**
     * IDS_c has one entry, and that value is also the first element of IDS_s0. It appears again in
     * longer arrays such as IDS_X1 and IDS_G8.
     */
    public static final int[] IDS_c = new int[] {
            16843071
    };
    /**
     * IDS_d has length 0: a loop over it runs zero times, and any index, 0 included, throws
     * ArrayIndexOutOfBoundsException. It is still a non-null object. Each array initializer makes
     * its own object, so IDS_d and IDS_y are different references.
     */
    public static final int[] IDS_d = new int[] {
    };
    /**
     * Five of the six values here also occur in IDS_a, but at other positions. For example,
     * 2130903555 is element 3 here and element 13 in IDS_a, so an index worked out for one array
     * cannot be reused for the other.
     */
    public static final int[] IDS_e = new int[] {
            2130903107, 2130903114, 2130903274, 2130903555, 2130904084, 2130904229
    };
    public static final int[] IDS_f = new int[] {
            2130903463, 2130903602
    };
    public static final int[] IDS_g = new int[] {
            16842994, 2130903172, 2130903175, 2130903737, 2130903738, 2130903874, 2130904025, 2130904031
    };
    /**
     * IDS_h and IDS_p6 hold the same six values in the same order, yet they are distinct objects.
     * == between them is false, java.util.Arrays.equals is true, and a write to one is not seen
     * through the other.
     */
    public static final int[] IDS_h = new int[] {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * The second value, 16843161, is the sole entry of IDS_q6 and the first entry of IDS_j, so it
     * sits at position 1 here but at 0 in those arrays.
     */
    public static final int[] IDS_i = new int[] {
            16842960, 16843161
    };
    public static final int[] IDS_j = new int[] {
            16843161, 16843849, 16843850, 16843851
    };
    public static final int[] IDS_k = new int[] {
            16842964, 16843919, 16844096, 2130903436, 2130903464, 2130903727, 2130903728, 2130904069
    };
    public static final int[] IDS_t = new int[] {
            2130904060, 2130904061, 2130904065, 2130904066
    };
    /**
     * IDS_u holds three consecutive values, so positions 0 to 2 are valid. Consecutive values have
     * no bearing on reads, which always select by position.
     */
    public static final int[] IDS_u = new int[] {
            2130903721, 2130903722, 2130903723
    };
    /**
     * IDS_y is empty like IDS_d, so any indexed read of it throws, while length and iteration work
     * and yield nothing.
     */
    public static final int[] IDS_y = new int[] {
    };
    public static final int[] IDS_z = new int[] {
            16843033, 2130904050, 2130904212, 2130904213
    };
    public static final int[] IDS_A = new int[] {
            16843074, 2130904208, 2130904209, 2130904210
    };
    /**
     * 16842804 is the first entry here and also the first of IDS_C, IDS_v0, IDS_z4, IDS_B8 and
     * IDS_G8. Position 0 of each of those returns the same number.
     */
    public static final int[] IDS_B = new int[] {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    public static final int[] IDS_C = new int[] {
            16842804, 2130903101, 2130903102, 2130903103, 2130903104, 2130903105, 2130903417, 2130903418,
            2130903419, 2130903420, 2130903422, 2130903423, 2130903424, 2130903425, 2130903440, 2130903497,
            2130903533, 2130903542, 2130903645, 2130903730, 2130904127, 2130904182
    };
    /**
     * IDS_D has 127 entries, positions 0 to 126, the longest array here. Its values rise strictly
     * from first to last, so java.util.Arrays.binarySearch on it returns a value's position, or a
     * negative number when the value is absent.
     */
    public static final int[] IDS_D = new int[] {
            16842839, 16842926, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048,
            2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903055, 2130903057,
            2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065,
            2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073,
            2130903074, 2130903075, 2130903079, 2130903080, 2130903081, 2130903082, 2130903083, 2130903100,
            2130903143, 2130903164, 2130903165, 2130903166, 2130903167, 2130903168, 2130903177, 2130903178,
            2130903212, 2130903223, 2130903287, 2130903288, 2130903289, 2130903291, 2130903292, 2130903293,
            2130903294, 2130903312, 2130903314, 2130903325, 2130903353, 2130903399, 2130903400, 2130903401,
            2130903406, 2130903411, 2130903429, 2130903430, 2130903433, 2130903434, 2130903435, 2130903568,
            2130903586, 2130903733, 2130903734, 2130903735, 2130903736, 2130903739, 2130903740, 2130903741,
            2130903742, 2130903743, 2130903744, 2130903745, 2130903746, 2130903747, 2130903906, 2130903907,
            2130903908, 2130903932, 2130903934, 2130903949, 2130903951, 2130903952, 2130903953, 2130903979,
            2130903980, 2130903981, 2130903982, 2130904041, 2130904042, 2130904092, 2130904150, 2130904152,
            2130904153, 2130904154, 2130904156, 2130904157, 2130904158, 2130904159, 2130904170, 2130904171,
            2130904232, 2130904233, 2130904235, 2130904236, 2130904282, 2130904296, 2130904297, 2130904298,
            2130904299, 2130904300, 2130904301, 2130904302, 2130904303, 2130904304, 2130904305
    };
    public static final int[] IDS_E = new int[] {
            2130903108, 2130903118, 2130903119, 2130903121, 2130903122, 2130903123, 2130903570, 2130903571,
            2130903805, 2130903887, 2130904279, 2130904280
    };
    public static final int[] IDS_R = new int[] {
            16843065, 2130903560, 2130903597, 2130903818, 2130904018, 2130904020, 2130904244, 2130904247,
            2130904252
    };
    public static final int[] IDS_S = new int[] {
            2130903116, 2130903436, 2130903481, 2130903482, 2130903483, 2130903484, 2130903485, 2130903486,
            2130903487, 2130903563, 2130903813, 2130903878, 2130903899, 2130903901, 2130903902, 2130903963
    };
    public static final int[] IDS_T = new int[] {
            16843072, 2130903613
    };
    /**
     * IDS_U has 22 entries. Elements 13 to 19 are exactly the seven values of IDS_z2 in the same
     * order, so position k in IDS_z2 matches position k + 13 here. For example, IDS_z2[0] and
     * IDS_U[13] both hold 2130903756.
     */
    public static final int[] IDS_U = new int[] {
            16843039, 16843040, 16843840, 2130903116, 2130903130, 2130903131, 2130903132, 2130903133,
            2130903134, 2130903136, 2130903137, 2130903138, 2130903548, 2130903756, 2130903757, 2130903758,
            2130903899, 2130903901, 2130903902, 2130903905, 2130903986, 2130903994
    };
    public static final int[] IDS_q0 = new int[] {
            2130903084
    };
    public static final int[] IDS_r0 = new int[] {
            2130903948, 2130904017
    };
    /**
     * Its 13 entries include 2130903344, 345, 347, 348 and 350, all of which IDS_Z5 also holds.
     * IDS_Z5 additionally has 346 and 349, so matching positions differ between the two arrays.
     */
    public static final int[] IDS_s0 = new int[] {
            16843071, 16843072, 2130903188, 2130903189, 2130903190, 2130903192, 2130903193, 2130903194,
            2130903344, 2130903345, 2130903347, 2130903348, 2130903350
    };
    public static final int[] IDS_u0 = new int[] {
            16843016, 2130903209, 2130903210, 2130903211
    };
    /**
     * IDS_v0 has 42 entries. 2130903986 and 2130903994 sit side by side at positions 37 and 38.
     */
    public static final int[] IDS_v0 = new int[] {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903215, 2130903216,
            2130903220, 2130903221, 2130903224, 2130903225, 2130903226, 2130903228, 2130903229, 2130903230,
            2130903231, 2130903232, 2130903233, 2130903234, 2130903239, 2130903240, 2130903241, 2130903243,
            2130903267, 2130903268, 2130903269, 2130903270, 2130903271, 2130903272, 2130903273, 2130903450,
            2130903561, 2130903574, 2130903578, 2130903967, 2130903986, 2130903994, 2130904022, 2130904172,
            2130904187
    };
    /**
     * IDS_k1 has seven entries, and IDS_o3 shares two of them, 2130903983 and 2130904033, at
     * different positions: 4 and 6 here, 1 and 2 there.
     */
    public static final int[] IDS_k1 = new int[] {
            2130903214, 2130903235, 2130903236, 2130903237, 2130903983, 2130904032, 2130904033
    };
    public static final int[] IDS_l1 = new int[] {
            2130903598, 2130903600, 2130903601
    };
    public static final int[] IDS_m1 = new int[] {
            2130903263, 2130903266
    };
    /**
     * Position 1 holds 2130903788, the sole entry of IDS_E5, where that value sits at position 0.
     */
    public static final int[] IDS_p1 = new int[] {
            2130903264, 2130903788, 2130903984
    };
    /**
     * IDS_t1 holds 24 entries, so positions run 0 to 23.
     */
    public static final int[] IDS_t1 = new int[] {
            2130903278, 2130903279, 2130903280, 2130903351, 2130903466, 2130903467, 2130903468, 2130903469,
            2130903470, 2130903471, 2130903472, 2130903473, 2130903480, 2130903544, 2130903808, 2130903974,
            2130903976, 2130904070, 2130904214, 2130904216, 2130904217, 2130904224, 2130904228, 2130904231
    };
    public static final int[] IDS_S1 = new int[] {
            2130903659, 2130903660
    };
    public static final int[] IDS_V1 = new int[] {
            16843173, 16843551, 16844359, 2130903085, 2130903641
    };
    public static final int[] IDS_W1 = new int[] {
            16843015, 2130903169, 2130903179, 2130903180
    };
    /**
     * IDS_X1 has 124 entries, indices 0 to 123. It shares the long run of values from 2130903661
     * onward with IDS_Y1, IDS_a2 and IDS_F2, each at its own offset.
     */
    public static final int[] IDS_X1 = new int[] {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903089, 2130903090,
            2130903125, 2130903126, 2130903127, 2130903208, 2130903333, 2130903334, 2130903416, 2130903513,
            2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903520, 2130903521,
            2130903522, 2130903523, 2130903524, 2130903525, 2130903527, 2130903528, 2130903529, 2130903530,
            2130903531, 2130903551, 2130903661, 2130903662, 2130903663, 2130903664, 2130903665, 2130903666,
            2130903667, 2130903668, 2130903669, 2130903670, 2130903671, 2130903672, 2130903673, 2130903674,
            2130903675, 2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 2130903681, 2130903682,
            2130903683, 2130903684, 2130903685, 2130903686, 2130903687, 2130903688, 2130903689, 2130903690,
            2130903691, 2130903692, 2130903693, 2130903694, 2130903695, 2130903696, 2130903697, 2130903698,
            2130903699, 2130903700, 2130903701, 2130903702, 2130903703, 2130903704, 2130903705, 2130903706,
            2130903708, 2130903709, 2130903710, 2130903711, 2130903712, 2130903713, 2130903714, 2130903715,
            2130903716, 2130903719, 2130903724, 2130903868, 2130903869, 2130903914, 2130903921, 2130903926,
            2130903943, 2130903944, 2130903945, 2130904255, 2130904257, 2130904259, 2130904287
    };
    public static final int[] IDS_Y1 = new int[] {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903125, 2130903126, 2130903127,
            2130903208, 2130903256, 2130903257, 2130903258, 2130903259, 2130903260, 2130903330, 2130903333,
            2130903334, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519,
            2130903520, 2130903521, 2130903522, 2130903523, 2130903524, 2130903525, 2130903527, 2130903528,
            2130903529, 2130903530, 2130903531, 2130903551, 2130903653, 2130903661, 2130903662, 2130903663,
            2130903664, 2130903665, 2130903666, 2130903667, 2130903668, 2130903669, 2130903670, 2130903671,
            2130903672, 2130903673, 2130903674, 2130903675, 2130903676, 2130903677, 2130903678, 2130903679,
            2130903680, 2130903681, 2130903682, 2130903683, 2130903684, 2130903685, 2130903686, 2130903687,
            2130903688, 2130903689, 2130903690, 2130903691, 2130903692, 2130903693, 2130903694, 2130903695,
            2130903696, 2130903697, 2130903698, 2130903699, 2130903700, 2130903701, 2130903702, 2130903703,
            2130903704, 2130903705, 2130903706, 2130903708, 2130903709, 2130903710, 2130903711, 2130903712,
            2130903713, 2130903714, 2130903715, 2130903716, 2130903719, 2130903720, 2130903724
    };
    public static final int[] IDS_Z1 = new int[] {
            2130903336, 2130903925
    };
    /**
     * IDS_a2 has 122 entries, and most of its values also appear in IDS_X1, but shifted because
     * 16843189 and 16843190 come early here. 2130903089 sits at position 27 in IDS_X1 and 29 in
     * IDS_a2.
     */
    public static final int[] IDS_a2 = new int[] {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130903089, 2130903090, 2130903125, 2130903126, 2130903127, 2130903208, 2130903329, 2130903333,
            2130903334, 2130903397, 2130903416, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517,
            2130903518, 2130903519, 2130903520, 2130903521, 2130903522, 2130903523, 2130903524, 2130903525,
            2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903551, 2130903661, 2130903662,
            2130903663, 2130903664, 2130903665, 2130903666, 2130903667, 2130903668, 2130903669, 2130903670,
            2130903671, 2130903672, 2130903673, 2130903674, 2130903675, 2130903676, 2130903677, 2130903678,
            2130903680, 2130903681, 2130903682, 2130903683, 2130903684, 2130903685, 2130903686, 2130903687,
            2130903688, 2130903689, 2130903690, 2130903691, 2130903692, 2130903693, 2130903694, 2130903695,
            2130903696, 2130903697, 2130903698, 2130903699, 2130903700, 2130903701, 2130903703, 2130903704,
            2130903705, 2130903706, 2130903708, 2130903709, 2130903710, 2130903711, 2130903712, 2130903713,
            2130903714, 2130903715, 2130903716, 2130903719, 2130903724, 2130903868, 2130903869, 2130903914,
            2130903921, 2130903926, 2130903945, 2130904257, 2130904259
    };
    public static final int[] IDS_b2 = new int[] {
            2130903640, 2130904068
    };
    public static final int[] IDS_c2 = new int[] {
            16842931, 2130903656, 2130903657, 2130903658, 2130903707, 2130903717, 2130903718
    };
    public static final int[] IDS_d2 = new int[] {
            2130903098, 2130903375, 2130903376, 2130903377, 2130903378, 2130903379, 2130903380, 2130903382,
            2130903383, 2130903384, 2130903815
    };
    public static final int[] IDS_e2 = new int[] {
            2130903096, 2130903097, 2130903124, 2130903286, 2130903421, 2130903547, 2130904040, 2130904193
    };
    /**
     * This single value, 2130903436, also appears in IDS_a, IDS_k, IDS_S, IDS_g2, IDS_k2, IDS_T2,
     * IDS_P4, IDS_R4 and IDS_c6, each time at a different position.
     */
    public static final int[] IDS_f2 = new int[] {
            2130903436
    };
    public static final int[] IDS_g2 = new int[] {
            2130903277, 2130903436, 2130903474, 2130903561, 2130904022, 2130904026
    };
    public static final int[] IDS_h2 = new int[] {
            2130903128, 2130903129
    };
    public static final int[] IDS_k2 = new int[] {
            16842766, 2130903116, 2130903117, 2130903142, 2130903436, 2130903450, 2130903488, 2130903489,
            2130903561, 2130903572, 2130903807, 2130903940, 2130903967, 2130903986, 2130903994, 2130904022,
            2130904275
    };
    /**
     * The sole entry, 2130903128, is the first element of IDS_h2, so position 0 reads the same
     * number from both arrays.
     */
    public static final int[] IDS_l2 = new int[] {
            2130903128
    };
    public static final int[] IDS_n2 = new int[] {
            2130903630, 2130903731
    };
    /**
     * IDS_o2 holds seven consecutive values, 2130903534 through 2130903540, at positions 0 to 6.
     */
    public static final int[] IDS_o2 = new int[] {
            2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540
    };
    public static final int[] IDS_p2 = new int[] {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130903532, 2130903541, 2130903542, 2130903543,
            2130904264
    };
    public static final int[] IDS_q2 = new int[] {
            16843017, 16843264, 2130903545
    };
    /**
     * IDS_v2 is this array with its middle value dropped. 16842961 is at position 2 here but at
     * position 1 in IDS_v2.
     */
    public static final int[] IDS_u2 = new int[] {
            16842755, 16842960, 16842961
    };
    public static final int[] IDS_v2 = new int[] {
            16842755, 16842961
    };
    public static final int[] IDS_w2 = new int[] {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051
    };
    public static final int[] IDS_x2 = new int[] {
            16843173, 16844052
    };
    public static final int[] IDS_y2 = new int[] {
            2130903087, 2130903139, 2130903163, 2130903352, 2130903372, 2130903587, 2130903588, 2130903589,
            2130903590, 2130903897, 2130903969, 2130903970, 2130903971, 2130904289
    };
    /**
     * IDS_z2's seven entries, positions 0 to 6, are the same values as elements 13 to 19 of IDS_U.
     */
    public static final int[] IDS_z2 = new int[] {
            2130903756, 2130903757, 2130903758, 2130903899, 2130903901, 2130903902, 2130903905
    };
    public static final int[] IDS_A2 = new int[] {
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130903374, 2130903546, 2130903868, 2130903870, 2130904255, 2130904257,
            2130904259
    };
    /**
     * IDS_B2 and IDS_D2 both have 21 entries and agree on the first 16. They differ at the end:
     * this array ends with 2130904291 through 295, IDS_D2 with 290 through 294. The value
     * 2130904291 is therefore at position 16 here and 17 there.
     */
    public static final int[] IDS_B2 = new int[] {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130903374, 2130903546, 2130903868, 2130903870, 2130904257, 2130904259, 2130904291,
            2130904292, 2130904293, 2130904294, 2130904295
    };
    public static final int[] IDS_C2 = new int[] {
            2130903374, 2130903416, 2130903546, 2130903638, 2130903870, 2130903914, 2130903916, 2130903917,
            2130903918, 2130903919, 2130904034, 2130904257
    };
    /**
     * A write to element 16 of this array changes 2130904290 only here. IDS_B2 is a separate
     * object even though the two arrays mostly match.
     */
    public static final int[] IDS_D2 = new int[] {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130903374, 2130903546, 2130903868, 2130903870, 2130904257, 2130904259, 2130904290,
            2130904291, 2130904292, 2130904293, 2130904294
    };
    public static final int[] IDS_E2 = new int[] {
            2130903546, 2130903870, 2130903871, 2130903872, 2130903889, 2130903891, 2130903892, 2130904261,
            2130904262, 2130904263, 2130904284, 2130904285, 2130904286
    };
    public static final int[] IDS_F2 = new int[] {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130903125, 2130903126, 2130903127, 2130903208, 2130903333, 2130903334, 2130903551, 2130903661,
            2130903662, 2130903663, 2130903664, 2130903665, 2130903666, 2130903667, 2130903668, 2130903669,
            2130903670, 2130903671, 2130903672, 2130903673, 2130903674, 2130903675, 2130903676, 2130903677,
            2130903678, 2130903679, 2130903680, 2130903681, 2130903682, 2130903683, 2130903684, 2130903685,
            2130903686, 2130903687, 2130903688, 2130903689, 2130903690, 2130903691, 2130903692, 2130903693,
            2130903694, 2130903696, 2130903697, 2130903698, 2130903699, 2130903700, 2130903701, 2130903702,
            2130903703, 2130903704, 2130903705, 2130903706, 2130903708, 2130903709, 2130903710, 2130903711,
            2130903712, 2130903713, 2130903714, 2130903715, 2130903716, 2130903719, 2130903724, 2130903806,
            2130903810, 2130903817, 2130903821
    };
    public static final int[] IDS_G2 = new int[] {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130903404, 2130903409, 2130903811, 2130904021
    };
    public static final int[] IDS_H2 = new int[] {
            16842931, 16842996, 16842997, 16843137
    };
    public static final int[] IDS_I2 = new int[] {
            2130903595, 2130903599
    };
    public static final int[] IDS_J2 = new int[] {
            16843436, 16843437
    };
    /**
     * Four consecutive values, 2130903109 through 2130903112, at positions 0 to 3.
     */
    public static final int[] IDS_K2 = new int[] {
            2130903109, 2130903110, 2130903111, 2130903112
    };
    /**
     * Six consecutive values, 2130903760 through 2130903765, so positions 0 to 5 are valid.
     */
    public static final int[] IDS_L2 = new int[] {
            2130903760, 2130903761, 2130903762, 2130903763, 2130903764, 2130903765
    };
    public static final int[] IDS_M2 = new int[] {
            16843296, 16843916, 2130904027, 2130904028, 2130904029, 2130904030
    };
    /**
     * IDS_T2 has 22 entries. The three values of IDS_L8 appear here at positions 0, 6 and 7, and
     * positions 1 to 4 hold the same four values as positions 0 to 3 of IDS_B3.
     */
    public static final int[] IDS_T2 = new int[] {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903116, 2130903117, 2130903360,
            2130903436, 2130903573, 2130903575, 2130903576, 2130903577, 2130903579, 2130903580, 2130903967,
            2130903986, 2130903994, 2130904071, 2130904072, 2130904230
    };
    public static final int[] IDS_o3 = new int[] {
            2130903213, 2130903983, 2130904033
    };
    public static final int[] IDS_s3 = new int[] {
            16843277, 2130903387, 2130903388, 2130903389, 2130903390, 2130903884, 2130903950, 2130904310,
            2130904311, 2130904312
    };
    public static final int[] IDS_B3 = new int[] {
            16843191, 16843192, 16843193, 16843194, 2130903611, 2130903623, 2130903624, 2130903631,
            2130903632, 2130903636
    };
    public static final int[] IDS_M3 = new int[] {
            16843237, 2130903191, 2130903215, 2130903217, 2130903218, 2130903219, 2130903220, 2130903967,
            2130903986, 2130903994, 2130904062, 2130904071, 2130904072
    };
    /**
     * IDS_X3 has 11 entries and holds both values of IDS_o4: 2130903179 at position 5 and
     * 2130904276 at position 10. The latter is also IDS_t6's only entry.
     */
    public static final int[] IDS_X3 = new int[] {
            16843015, 2130903169, 2130903171, 2130903173, 2130903174, 2130903179, 2130903206, 2130903222,
            2130903453, 2130903459, 2130904276
    };
    public static final int[] IDS_i4 = new int[] {
            2130904063, 2130904064
    };
    public static final int[] IDS_j4 = new int[] {
            2130903405, 2130903407, 2130903408, 2130903410, 2130903646
    };
    public static final int[] IDS_o4 = new int[] {
            2130903179, 2130904276
    };
    /**
     * These two values sit next to each other in IDS_U (20, 21), IDS_v0 (37, 38) and IDS_n7 (57,
     * 58), among others. IDS_O4 holds only the first of them.
     */
    public static final int[] IDS_r4 = new int[] {
            2130903986, 2130903994
    };
    /**
     * Two runs of three consecutive values, at positions 0 to 2 and 3 to 5.
     */
    public static final int[] IDS_u4 = new int[] {
            2130904196, 2130904197, 2130904198, 2130904248, 2130904249, 2130904250
    };
    /**
     * IDS_v4 and IDS_z4 share positions 1 and 2 and differ only at position 0.
     */
    public static final int[] IDS_v4 = new int[] {
            16843958, 16844159, 2130903730
    };
    public static final int[] IDS_z4 = new int[] {
            16842804, 16844159, 2130903730
    };
    public static final int[] IDS_D4 = new int[] {
            2130903265, 2130903639
    };
    public static final int[] IDS_E4 = new int[] {
            2130903750, 2130903752, 2130903878, 2130904080, 2130904215
    };
    public static final int[] IDS_F4 = new int[] {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    /**
     * IDS_G4 has 23 entries, indices 0 to 22.
     */
    public static final int[] IDS_G4 = new int[] {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130903056, 2130903076, 2130903078, 2130903086, 2130903337,
            2130903579, 2130903580, 2130903888, 2130904019, 2130904238
    };
    public static final int[] IDS_H4 = new int[] {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903939, 2130904073
    };
    /**
     * Six consecutive values, 2130903822 through 2130903827, at positions 0 to 5.
     */
    public static final int[] IDS_I4 = new int[] {
            2130903822, 2130903823, 2130903824, 2130903825, 2130903826, 2130903827
    };
    public static final int[] IDS_J4 = new int[] {
            2130903089, 2130903090, 2130903416, 2130903867, 2130903869, 2130903914, 2130903943, 2130903944,
            2130903945, 2130904257
    };
    public static final int[] IDS_K4 = new int[] {
            2130903890, 2130903893
    };
    public static final int[] IDS_L4 = new int[] {
            2130903093, 2130903373, 2130903653, 2130903828, 2130903868, 2130904023
    };
    public static final int[] IDS_M4 = new int[] {
            2130903391, 2130903654
    };
    public static final int[] IDS_N4 = new int[] {
            2130904124, 2130904125, 2130904126
    };
    /**
     * Its last entry, 2130903986, is the first value of IDS_r4, but 2130903994 does not follow it
     * here, so IDS_O4 has five entries.
     */
    public static final int[] IDS_O4 = new int[] {
            16843093, 16843097, 16843173, 2130903755, 2130903986
    };
    public static final int[] IDS_P4 = new int[] {
            2130903116, 2130903436, 2130903609, 2130903610, 2130903615, 2130903616, 2130903620, 2130903621,
            2130903622, 2130903634, 2130903635, 2130903636, 2130903644, 2130903812
    };
    public static final int[] IDS_Q4 = new int[] {
            2130903554, 2130903618, 2130903814, 2130903899, 2130903905
    };
    /**
     * IDS_R4 has 35 entries, so positions 0 to 34 are readable and 35 would throw.
     */
    public static final int[] IDS_R4 = new int[] {
            16842931, 16842964, 16842973, 16843039, 2130903145, 2130903407, 2130903408, 2130903427,
            2130903436, 2130903554, 2130903610, 2130903612, 2130903614, 2130903615, 2130903616, 2130903617,
            2130903622, 2130903623, 2130903624, 2130903625, 2130903626, 2130903627, 2130903628, 2130903629,
            2130903633, 2130903636, 2130903637, 2130903812, 2130903986, 2130903994, 2130904074, 2130904075,
            2130904076, 2130904077, 2130904239
    };
    public static final int[] IDS_z5 = new int[] {
            2130903262, 2130904122
    };
    public static final int[] IDS_A5 = new int[] {
            2130903099, 2130903413, 2130903414, 2130903415, 2130903729, 2130903802, 2130903809, 2130903873,
            2130903882, 2130903895, 2130903968, 2130904045, 2130904046, 2130904047, 2130904048, 2130904049,
            2130904240, 2130904241, 2130904242
    };
    public static final int[] IDS_B5 = new int[] {
            16843126, 16843465, 2130903896
    };
    public static final int[] IDS_C5 = new int[] {
            2130904059
    };
    public static final int[] IDS_D5 = new int[] {
            16842972, 16843551, 2130903695, 2130903868, 2130904287
    };
    /**
     * The one entry here is element 1 of IDS_p1.
     */
    public static final int[] IDS_E5 = new int[] {
            2130903788
    };
    public static final int[] IDS_G5 = new int[] {
            2130903819, 2130904278
    };
    public static final int[] IDS_H5 = new int[] {
            2130903898, 2130903904
    };
    public static final int[] IDS_I5 = new int[] {
            16842948, 16842987, 16842993, 2130903490, 2130903491, 2130903492, 2130903493, 2130903494,
            2130903655, 2130903964, 2130904039, 2130904051
    };
    public static final int[] IDS_J5 = new int[] {
            2130903603
    };
    public static final int[] IDS_L5 = new int[] {
            2130903135
    };
    public static final int[] IDS_N5 = new int[] {
            16842970, 16843039, 16843296, 16843364, 2130903267, 2130903328, 2130903393, 2130903549,
            2130903581, 2130903652, 2130903946, 2130903947, 2130903977, 2130903978, 2130904078, 2130904088,
            2130904288
    };
    public static final int[] IDS_O5 = new int[] {
            2130903355, 2130903356, 2130903357, 2130903358, 2130903359, 2130903361, 2130903362, 2130903363,
            2130903364, 2130903365
    };
    public static final int[] IDS_Z5 = new int[] {
            2130903344, 2130903345, 2130903346, 2130903347, 2130903348, 2130903349, 2130903350, 2130903986,
            2130903994, 2130904071, 2130904072
    };
    public static final int[] IDS_a6 = new int[] {
            16842766, 16842788, 16843078, 16843486, 16843487, 2130903552, 2130903553, 2130903642, 2130903643,
            2130904194, 2130904195, 2130904199, 2130904200, 2130904201, 2130904205, 2130904206, 2130904207,
            2130904211, 2130904244, 2130904245, 2130904246, 2130904251
    };
    public static final int[] IDS_b6 = new int[] {
            2130904036, 2130904037, 2130904038
    };
    public static final int[] IDS_c6 = new int[] {
            16843039, 2130903077, 2130903091, 2130903113, 2130903116, 2130903117, 2130903436, 2130903803,
            2130903986, 2130903994
    };
    public static final int[] IDS_n6 = new int[] {
            16842930, 16843126, 16843131, 16843362, 2130903933
    };
    /**
     * The second value, 2130903335, is the first entry of IDS_J8.
     */
    public static final int[] IDS_o6 = new int[] {
            16842960, 2130903335
    };
    public static final int[] IDS_p6 = new int[] {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] IDS_q6 = new int[] {
            16843161
    };
    public static final int[] IDS_r6 = new int[] {
            2130903394
    };
    public static final int[] IDS_s6 = new int[] {
            16843044, 16843045, 16843074, 2130904024, 2130904044, 2130904090, 2130904091, 2130904093,
            2130904202, 2130904203, 2130904204, 2130904243, 2130904253, 2130904254
    };
    public static final int[] IDS_t6 = new int[] {
            2130904276
    };
    public static final int[] IDS_v6 = new int[] {
            16842754, 16842994, 16843087
    };
    /**
     * IDS_w6 holds 26 entries, positions 0 to 25.
     */
    public static final int[] IDS_w6 = new int[] {
            2130904094, 2130904095, 2130904096, 2130904097, 2130904098, 2130904099, 2130904100, 2130904101,
            2130904102, 2130904103, 2130904104, 2130904105, 2130904106, 2130904107, 2130904108, 2130904109,
            2130904110, 2130904111, 2130904112, 2130904113, 2130904114, 2130904115, 2130904117, 2130904119,
            2130904120, 2130904121
    };
    public static final int[] IDS_X6 = new int[] {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130903533, 2130903542, 2130904127, 2130904182
    };
    public static final int[] IDS_l7 = new int[] {
            2130904177
    };
    /**
     * IDS_n7 holds exactly 67 entries, positions 0 to 66, so 66 is the highest index it accepts.
     * 2130903986 and 2130903994 sit at 57 and 58.
     */
    public static final int[] IDS_n7 = new int[] {
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903150, 2130903151,
            2130903152, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903158, 2130903159,
            2130903160, 2130903366, 2130903367, 2130903368, 2130903369, 2130903370, 2130903371, 2130903442,
            2130903443, 2130903444, 2130903445, 2130903446, 2130903447, 2130903454, 2130903455, 2130903456,
            2130903457, 2130903458, 2130903460, 2130903461, 2130903465, 2130903556, 2130903557, 2130903558,
            2130903559, 2130903564, 2130903565, 2130903566, 2130903567, 2130903909, 2130903910, 2130903911,
            2130903912, 2130903913, 2130903922, 2130903923, 2130903924, 2130903936, 2130903937, 2130903938,
            2130903986, 2130903994, 2130904054, 2130904055, 2130904056, 2130904057, 2130904058, 2130904085,
            2130904086, 2130904087
    };
    public static final int[] IDS_B8 = new int[] {
            16842804, 2130903448, 2130903449
    };
    /**
     * IDS_F8 has 30 entries and shares the run 2130903338 through 343 with IDS_a, offset by two.
     * 2130903338 is at position 5 here and position 3 in IDS_a.
     */
    public static final int[] IDS_F8 = new int[] {
            16842927, 16843072, 2130903170, 2130903275, 2130903276, 2130903338, 2130903339, 2130903340,
            2130903341, 2130903342, 2130903343, 2130903749, 2130903751, 2130903804, 2130903812, 2130903876,
            2130903877, 2130903933, 2130904079, 2130904082, 2130904083, 2130904214, 2130904218, 2130904219,
            2130904220, 2130904221, 2130904222, 2130904223, 2130904226, 2130904227
    };
    public static final int[] IDS_G8 = new int[] {
            16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903116
    };
    /**
     * All twelve values here also appear in IDS_A2, which adds 16843551 at the front and more
     * entries after, so positions do not line up.
     */
    public static final int[] IDS_H8 = new int[] {
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130904255
    };
    public static final int[] IDS_I8 = new int[] {
            16842960, 2130903106, 2130903331, 2130903332, 2130903431, 2130903654, 2130903865, 2130903914,
            2130904052, 2130904256, 2130904258
    };
    public static final int[] IDS_J8 = new int[] {
            2130903335, 2130903959, 2130903960, 2130903961, 2130903962
    };
    public static final int[] IDS_K8 = new int[] {
            16842752, 16842970, 2130903900, 2130903903, 2130904192
    };
    public static final int[] IDS_L8 = new int[] {
            16842964, 2130903116, 2130903117
    };
    /**
     * The single value 16842948 is also the first entry of IDS_X1, IDS_Y1, IDS_a2, IDS_F2 and
     * IDS_I5, and the second of IDS_G2.
     */
    public static final int[] IDS_M8 = new int[] {
            16842948
    };
    /**
     * Static initializers run in textual order, so this three-entry array is built last, after
     * every other array field has been assigned.
     */
    public static final int[] IDS_N8 = new int[] {
            16842960, 16842994, 16842995
    };
}
