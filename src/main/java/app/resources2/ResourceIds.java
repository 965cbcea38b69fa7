/*
 * Holds only public static final data and no methods: int constants whose values run from 0 up to
 * 73 and often repeat across names, and int arrays that are built once when the class is
 * initialized. The int constants are compile-time constants that the compiler copies into every
 * class that reads them. Each array is a single shared object that every reader sees and can write
 * into. Every non-empty array lists its numbers in strictly ascending order, and two arrays,
 * ATTRS_d and ATTRS_z, are empty.
 */
package app.resources2;

/**
 * Declared abstract yet with no abstract members, so new ResourceIds() does not compile; the
 * fields are read through the class name, and a subclass would only inherit them.
 */
public abstract class ResourceIds {
    /**
     * Because each int field is static, final and set from a literal, it is a constant variable:
     * the compiler copies the number into every class that reads it, so after a value changes here
     * every reader must be recompiled or it keeps the old number. Reading such a constant also
     * does not initialize this class, unlike reading any ATTRS_ array.
     */
    public static final int RES_A0 = 12;
    /**
     * Values are not unique: 4 here is also held by RES_L3, RES_W3 and RES_O, among others. A
     * number read at run time therefore cannot tell which constant produced it, and two constants
     * with the same value cannot both label cases of one switch, since javac rejects duplicate
     * case labels.
     */
    public static final int RES_A3 = 4;
    public static final int RES_A4 = 2;
    public static final int RES_A5 = 35;
    /**
     * RES_a7 through RES_z7 hold 3 to 28, one step per letter, and the same run carries on here at
     * 29, rises by one per letter to RES_Z7 at 54, then continues into RES_a8 at 55.
     */
    public static final int RES_A7 = 29;
    /**
     * Counting by one per letter, the run that begins with RES_r0 at 3 reaches RES_z0 at 11, then
     * RES_A0 at 12 and this constant at 13, and ends with RES_Z0 at 37.
     */
    public static final int RES_B0 = 13;
    public static final int RES_B3 = 5;
    public static final int RES_B7 = 30;
    public static final int RES_C0 = 14;
    public static final int RES_C3 = 6;
    /**
     * RES_C4 through RES_G4 count 0 to 4, one per letter; RES_A4, at 2, falls outside that step
     * and shares its value with RES_E4.
     */
    public static final int RES_C4 = 0;
    public static final int RES_C7 = 31;
    public static final int RES_D0 = 15;
    public static final int RES_D3 = 7;
    public static final int RES_D4 = 1;
    public static final int RES_D7 = 32;
    public static final int RES_E0 = 16;
    /**
     * The uppercase names ending in 2 form two runs that each start at 0: RES_E2 to RES_K2 hold 0
     * to 6 and RES_M2 to RES_Z2 hold 0 to 13. Equal values such as RES_G2 and RES_O2, both 2,
     * therefore come from different runs.
     */
    public static final int RES_E2 = 0;
    public static final int RES_E3 = 8;
    public static final int RES_E4 = 2;
    public static final int RES_E7 = 33;
    public static final int RES_F0 = 17;
    public static final int RES_F2 = 1;
    public static final int RES_F3 = 9;
    public static final int RES_F4 = 3;
    public static final int RES_F7 = 34;
    public static final int RES_G0 = 18;
    public static final int RES_G2 = 2;
    public static final int RES_G4 = 4;
    public static final int RES_G7 = 35;
    public static final int RES_H0 = 19;
    public static final int RES_H2 = 3;
    /**
     * RES_H3 through RES_O3 rise from 0 to 7, then RES_P3 and RES_Q3 jump to 11 and 12; RES_A3 to
     * RES_F3 form a separate run from 4 to 9, so for example RES_D3 and RES_O3 both hold 7.
     */
    public static final int RES_H3 = 0;
    /**
     * RES_H5, RES_L5, RES_N5, RES_P5 and RES_T5 all hold 0; the stepwise run of names ending in 5
     * starts later, at RES_U5 with 1.
     */
    public static final int RES_H5 = 0;
    /**
     * RES_H6 through RES_R6 rise by one from 0 to 10. The next two each skip a number, RES_S6 to
     * 12 and RES_T6 to 14, so no uppercase name ending in 6 holds 11 or 13.
     */
    public static final int RES_H6 = 0;
    public static final int RES_H7 = 36;
    public static final int RES_I0 = 20;
    public static final int RES_I1 = 0;
    public static final int RES_I2 = 4;
    public static final int RES_I3 = 1;
    public static final int RES_I6 = 1;
    public static final int RES_I7 = 37;
    public static final int RES_J0 = 21;
    public static final int RES_J1 = 1;
    public static final int RES_J2 = 5;
    public static final int RES_J3 = 2;
    public static final int RES_J6 = 2;
    public static final int RES_J7 = 38;
    /**
     * The single-letter constants RES_K through RES_Z are sixteen consecutive numbers, 0 for RES_K
     * up to 15 for RES_Z.
     */
    public static final int RES_K = 0;
    public static final int RES_K0 = 22;
    public static final int RES_K2 = 6;
    public static final int RES_K3 = 3;
    public static final int RES_K6 = 3;
    public static final int RES_K7 = 39;
    public static final int RES_L = 1;
    public static final int RES_L0 = 23;
    /**
     * RES_L1 restarts at 0 after RES_I1 and RES_J1 (0 and 1) and climbs to RES_X1 at 12. RES_Y1
     * and RES_Z1 then hold 15 and 16, and RES_a1 to RES_c1 jump to 39, 40 and 41.
     */
    public static final int RES_L1 = 0;
    public static final int RES_L3 = 4;
    public static final int RES_L5 = 0;
    public static final int RES_L6 = 4;
    public static final int RES_L7 = 40;
    public static final int RES_M = 2;
    public static final int RES_M0 = 24;
    public static final int RES_M1 = 1;
    public static final int RES_M2 = 0;
    public static final int RES_M3 = 5;
    public static final int RES_M6 = 5;
    public static final int RES_M7 = 41;
    public static final int RES_N = 3;
    public static final int RES_N0 = 25;
    public static final int RES_N1 = 2;
    public static final int RES_N2 = 1;
    public static final int RES_N3 = 6;
    public static final int RES_N5 = 0;
    public static final int RES_N6 = 6;
    public static final int RES_N7 = 42;
    public static final int RES_O = 4;
    public static final int RES_O0 = 26;
    public static final int RES_O1 = 3;
    public static final int RES_O2 = 2;
    public static final int RES_O3 = 7;
    public static final int RES_O6 = 7;
    public static final int RES_O7 = 43;
    public static final int RES_P = 5;
    public static final int RES_P0 = 27;
    public static final int RES_P1 = 4;
    public static final int RES_P2 = 3;
    public static final int RES_P3 = 11;
    public static final int RES_P5 = 0;
    public static final int RES_P6 = 8;
    public static final int RES_P7 = 44;
    public static final int RES_Q = 6;
    public static final int RES_Q0 = 28;
    public static final int RES_Q1 = 5;
    public static final int RES_Q2 = 4;
    public static final int RES_Q3 = 12;
    public static final int RES_Q6 = 9;
    public static final int RES_Q7 = 45;
    public static final int RES_R = 7;
    public static final int RES_R0 = 29;
    public static final int RES_R1 = 6;
    public static final int RES_R2 = 5;
    public static final int RES_R6 = 10;
    public static final int RES_R7 = 46;
    public static final int RES_S = 8;
    public static final int RES_S0 = 30;
    public static final int RES_S1 = 7;
    public static final int RES_S2 = 6;
    public static final int RES_S3 = 0;
    public static final int RES_S6 = 12;
    public static final int RES_S7 = 47;
    public static final int RES_T = 9;
    public static final int RES_T0 = 31;
    public static final int RES_T1 = 8;
    public static final int RES_T2 = 7;
    public static final int RES_T3 = 1;
    public static final int RES_T5 = 0;
    public static final int RES_T6 = 14;
    public static final int RES_T7 = 48;
    public static final int RES_U = 10;
    public static final int RES_U0 = 32;
    public static final int RES_U1 = 9;
    public static final int RES_U2 = 8;
    public static final int RES_U3 = 2;
    public static final int RES_U4 = 1;
    /**
     * From RES_U5 each letter adds one, through RES_Z5 at 6 and RES_a5 at 7, up to RES_v5 at 28.
     * RES_w5 resumes at 31 and the run ends with RES_A5 at 35, so no name ending in 5 holds 29 or
     * 30.
     */
    public static final int RES_U5 = 1;
    public static final int RES_U7 = 49;
    public static final int RES_V = 11;
    public static final int RES_V0 = 33;
    public static final int RES_V1 = 10;
    public static final int RES_V2 = 9;
    public static final int RES_V3 = 3;
    public static final int RES_V4 = 2;
    public static final int RES_V5 = 2;
    /**
     * RES_V6 and RES_X6 both hold 0, RES_Y6 and RES_Z6 follow at 1 and 2, and RES_a6 continues at
     * 7 through RES_c6 at 9.
     */
    public static final int RES_V6 = 0;
    public static final int RES_V7 = 50;
    public static final int RES_W = 12;
    public static final int RES_W0 = 34;
    public static final int RES_W1 = 11;
    public static final int RES_W2 = 10;
    public static final int RES_W3 = 4;
    public static final int RES_W4 = 3;
    public static final int RES_W5 = 3;
    public static final int RES_W7 = 51;
    public static final int RES_X = 13;
    public static final int RES_X0 = 35;
    public static final int RES_X1 = 12;
    public static final int RES_X2 = 11;
    public static final int RES_X3 = 6;
    public static final int RES_X4 = 4;
    public static final int RES_X5 = 4;
    public static final int RES_X6 = 0;
    public static final int RES_X7 = 52;
    public static final int RES_Y = 14;
    public static final int RES_Y0 = 36;
    public static final int RES_Y1 = 15;
    public static final int RES_Y2 = 12;
    public static final int RES_Y3 = 7;
    public static final int RES_Y4 = 5;
    public static final int RES_Y5 = 5;
    public static final int RES_Y6 = 1;
    public static final int RES_Y7 = 53;
    public static final int RES_Z = 15;
    public static final int RES_Z0 = 37;
    public static final int RES_Z1 = 16;
    public static final int RES_Z2 = 13;
    public static final int RES_Z3 = 8;
    public static final int RES_Z4 = 6;
    public static final int RES_Z5 = 6;
    public static final int RES_Z6 = 2;
    public static final int RES_Z7 = 54;
    public static final int RES_a0 = 16;
    public static final int RES_a1 = 39;
    /**
     * RES_a3 to RES_c3 hold 14 to 16 and RES_d3 to RES_f3 hold 19 to 21, so no name ending in 3
     * holds 17 or 18.
     */
    public static final int RES_a3 = 14;
    public static final int RES_a4 = 9;
    public static final int RES_a5 = 7;
    public static final int RES_a6 = 7;
    public static final int RES_a7 = 3;
    /**
     * This value, 55, follows RES_Z7 at 54, and the lowercase names ending in 8 keep adding one
     * per letter up to RES_g8 at 61.
     */
    public static final int RES_a8 = 55;
    public static final int RES_b0 = 17;
    public static final int RES_b1 = 40;
    public static final int RES_b2 = 0;
    public static final int RES_b3 = 15;
    public static final int RES_b4 = 10;
    public static final int RES_b5 = 8;
    public static final int RES_b6 = 8;
    public static final int RES_b7 = 4;
    public static final int RES_b8 = 56;
    public static final int RES_c0 = 18;
    public static final int RES_c1 = 41;
    public static final int RES_c3 = 16;
    public static final int RES_c5 = 9;
    public static final int RES_c6 = 9;
    public static final int RES_c7 = 5;
    public static final int RES_c8 = 57;
    public static final int RES_d0 = 19;
    public static final int RES_d2 = 0;
    public static final int RES_d3 = 19;
    public static final int RES_d5 = 10;
    public static final int RES_d7 = 6;
    public static final int RES_d8 = 58;
    public static final int RES_e0 = 20;
    public static final int RES_e1 = 0;
    public static final int RES_e2 = 1;
    public static final int RES_e3 = 20;
    /**
     * Lowercase names ending in 4 come in short runs that each restart at 0: RES_e4 to RES_h4 (0
     * to 3), RES_j4 and RES_k4, RES_m4 and RES_n4, RES_q4 to RES_s4, RES_u4 to RES_w4, and RES_y4
     * with RES_z4. RES_a4 and RES_b4, at 9 and 10, stand apart.
     */
    public static final int RES_e4 = 0;
    public static final int RES_e5 = 11;
    public static final int RES_e7 = 7;
    public static final int RES_e8 = 59;
    public static final int RES_f0 = 21;
    public static final int RES_f1 = 1;
    public static final int RES_f3 = 21;
    public static final int RES_f4 = 1;
    public static final int RES_f5 = 12;
    public static final int RES_f6 = 2;
    public static final int RES_f7 = 8;
    public static final int RES_f8 = 60;
    /**
     * RES_a0 to RES_f0 hold 16 to 21, one per letter, and RES_g0 moves on to 23. These overlap
     * RES_E0 to RES_L0 (16 to 23), so a lowercase and an uppercase name ending in 0 can hold the
     * same number, as RES_g0 and RES_L0 both do here.
     */
    public static final int RES_g0 = 23;
    public static final int RES_g1 = 2;
    public static final int RES_g4 = 2;
    public static final int RES_g5 = 13;
    public static final int RES_g6 = 3;
    public static final int RES_g7 = 9;
    public static final int RES_g8 = 61;
    public static final int RES_h1 = 3;
    public static final int RES_h3 = 0;
    public static final int RES_h4 = 3;
    public static final int RES_h5 = 14;
    public static final int RES_h6 = 4;
    public static final int RES_h7 = 10;
    /**
     * RES_g8 holds 61 and this one 64, so no constant in the class holds 62 or 63. The run then
     * adds one per letter up to RES_q8 at 73, the largest value of any int constant here.
     */
    public static final int RES_h8 = 64;
    public static final int RES_i1 = 4;
    public static final int RES_i2 = 0;
    public static final int RES_i3 = 1;
    public static final int RES_i5 = 15;
    public static final int RES_i6 = 5;
    public static final int RES_i7 = 11;
    public static final int RES_i8 = 65;
    public static final int RES_j1 = 5;
    public static final int RES_j2 = 1;
    public static final int RES_j3 = 2;
    public static final int RES_j4 = 0;
    public static final int RES_j5 = 16;
    public static final int RES_j6 = 6;
    public static final int RES_j7 = 12;
    public static final int RES_j8 = 66;
    /**
     * RES_k0 holds 3, the same number as RES_r0, where the run that ends at RES_Z0 begins.
     */
    public static final int RES_k0 = 3;
    public static final int RES_k1 = 6;
    public static final int RES_k2 = 2;
    public static final int RES_k3 = 3;
    public static final int RES_k4 = 1;
    public static final int RES_k5 = 17;
    public static final int RES_k7 = 13;
    public static final int RES_k8 = 67;
    /**
     * RES_l to RES_t hold 0 to 8 and RES_w to RES_y restart at 0 to 2. These lowercase
     * single-letter constants therefore repeat numbers of the uppercase ones: RES_l, RES_w and
     * RES_K are all 0.
     */
    public static final int RES_l = 0;
    public static final int RES_l5 = 18;
    public static final int RES_l7 = 14;
    public static final int RES_l8 = 68;
    public static final int RES_m = 1;
    public static final int RES_m0 = 0;
    /**
     * RES_m3 starts at 1 and climbs to RES_q3 at 5, while RES_r3 skips to 7 and climbs to RES_u3
     * at 10. RES_h3 to RES_k3 and RES_w3 to RES_z3 each cover 0 to 3.
     */
    public static final int RES_m3 = 1;
    public static final int RES_m4 = 0;
    public static final int RES_m5 = 19;
    public static final int RES_m7 = 15;
    public static final int RES_m8 = 69;
    public static final int RES_n = 2;
    public static final int RES_n1 = 0;
    public static final int RES_n3 = 2;
    public static final int RES_n4 = 1;
    public static final int RES_n5 = 20;
    public static final int RES_n6 = 0;
    public static final int RES_n7 = 16;
    public static final int RES_n8 = 70;
    public static final int RES_o = 3;
    public static final int RES_o1 = 1;
    public static final int RES_o3 = 3;
    public static final int RES_o5 = 21;
    public static final int RES_o6 = 1;
    public static final int RES_o7 = 17;
    public static final int RES_o8 = 71;
    public static final int RES_p = 4;
    public static final int RES_p0 = 0;
    public static final int RES_p3 = 4;
    public static final int RES_p5 = 22;
    public static final int RES_p6 = 2;
    public static final int RES_p7 = 18;
    public static final int RES_p8 = 72;
    public static final int RES_q = 5;
    public static final int RES_q0 = 1;
    public static final int RES_q1 = 0;
    public static final int RES_q3 = 5;
    public static final int RES_q4 = 0;
    public static final int RES_q5 = 23;
    public static final int RES_q6 = 3;
    public static final int RES_q7 = 19;
    public static final int RES_q8 = 73;
    public static final int RES_r = 6;
    public static final int RES_r0 = 3;
    public static final int RES_r1 = 1;
    public static final int RES_r3 = 7;
    public static final int RES_r4 = 1;
    public static final int RES_r5 = 24;
    public static final int RES_r6 = 4;
    public static final int RES_r7 = 20;
    public static final int RES_s = 7;
    public static final int RES_s0 = 4;
    public static final int RES_s1 = 2;
    public static final int RES_s3 = 8;
    public static final int RES_s4 = 2;
    public static final int RES_s5 = 25;
    public static final int RES_s6 = 5;
    public static final int RES_s7 = 21;
    /**
     * RES_s8, RES_t8 and RES_u8 hold 0, 1 and 2, well below the 55 to 73 of RES_a8 to RES_q8, so
     * the last character of a name puts no bound on its value.
     */
    public static final int RES_s8 = 0;
    public static final int RES_t = 8;
    public static final int RES_t0 = 5;
    public static final int RES_t3 = 9;
    public static final int RES_t5 = 26;
    public static final int RES_t6 = 6;
    public static final int RES_t7 = 22;
    public static final int RES_t8 = 1;
    public static final int RES_u0 = 6;
    public static final int RES_u3 = 10;
    public static final int RES_u4 = 0;
    public static final int RES_u5 = 27;
    public static final int RES_u6 = 7;
    public static final int RES_u7 = 23;
    public static final int RES_u8 = 2;
    public static final int RES_v0 = 7;
    public static final int RES_v4 = 1;
    public static final int RES_v5 = 28;
    public static final int RES_v6 = 8;
    public static final int RES_v7 = 24;
    public static final int RES_w = 0;
    public static final int RES_w0 = 8;
    public static final int RES_w3 = 0;
    public static final int RES_w4 = 2;
    public static final int RES_w5 = 31;
    public static final int RES_w6 = 9;
    public static final int RES_w7 = 25;
    public static final int RES_x = 1;
    public static final int RES_x0 = 9;
    public static final int RES_x3 = 1;
    public static final int RES_x5 = 32;
    public static final int RES_x7 = 26;
    public static final int RES_y = 2;
    public static final int RES_y0 = 10;
    public static final int RES_y3 = 2;
    public static final int RES_y4 = 0;
    public static final int RES_y5 = 33;
    public static final int RES_y7 = 27;
    public static final int RES_z0 = 11;
    public static final int RES_z3 = 3;
    public static final int RES_z4 = 1;
    public static final int RES_z5 = 34;
    public static final int RES_z7 = 28;

    /**
     * Each ATTRS_ array is built once while the class initializes, at the latest on the first read
     * of an array field, and that same object is then returned to every reader. final only fixes
     * the reference: the elements stay writable by any code, and a write is seen everywhere. This
     * array holds 29 numbers in strictly ascending order, so java.util.Arrays.binarySearch can
     * look values up in it. An edit that breaks the order would make such a search return wrong
     * indexes.
     */
    public static final int[] ATTRS_a = new int[] {
            2130968668, 2130968675, 2130968676, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899,
            2130968900, 2130968941, 2130968967, 2130968968, 2130969002, 2130969126, 2130969134, 2130969140,
            2130969141, 2130969145, 2130969159, 2130969184, 2130969303, 2130969426, 2130969479, 2130969498,
            2130969499, 2130969616, 2130969620, 2130969749, 2130969763
    };
    /**
     * One element, the number that also opens ATTRS_y2, ATTRS_C1 and ATTRS_T4; it is still a
     * distinct array, so == against any of them is false.
     */
    public static final int[] ATTRS_b = new int[] {
            16842931
    };
    /**
     * One element, 16843071, which also sits inside ATTRS_j0 and ATTRS_w8, among others.
     */
    public static final int[] ATTRS_c = new int[] {
            16843071
    };
    /**
     * Empty: its length is 0, a loop over it runs no times, and reading any index, 0 included,
     * throws ArrayIndexOutOfBoundsException. ATTRS_z is empty too, but the two are different
     * objects, so == between them is false while java.util.Arrays.equals returns true.
     */
    public static final int[] ATTRS_d = new int[] {
    };
    /**
     * Six numbers; all but 2130968812 also appear in ATTRS_a.
     */
    public static final int[] ATTRS_e = new int[] {
            2130968668, 2130968675, 2130968812, 2130969126, 2130969620, 2130969763
    };
    public static final int[] ATTRS_f = new int[] {
            2130969033, 2130969166
    };
    /**
     * Eight numbers: one near 16.8 million first, then seven above 2.13 billion, the order that
     * ascending sorting gives every array mixing the two sizes. The large numbers fit in int, but
     * the sum of any two of them passes Integer.MAX_VALUE (2147483647) and wraps to a negative
     * value.
     */
    public static final int[] ATTRS_g = new int[] {
            16842994, 2130968740, 2130968743, 2130969292, 2130969293, 2130969422, 2130969560, 2130969568
    };
    /**
     * Six numbers, the same ones in the same order as ATTRS_z6; the two are separate objects, so
     * writing into one leaves the other as it was.
     */
    public static final int[] ATTRS_h = new int[] {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * Two numbers; the second, 16843161, is also the first of ATTRS_j and the only element of
     * ATTRS_A6.
     */
    public static final int[] ATTRS_i = new int[] {
            16842960, 16843161
    };
    public static final int[] ATTRS_j = new int[] {
            16843161, 16843849, 16843850, 16843851
    };
    public static final int[] ATTRS_k = new int[] {
            16842964, 16843919, 16844096, 2130969002, 2130969034, 2130969281, 2130969282, 2130969283,
            2130969606
    };
    public static final int[] ATTRS_u = new int[] {
            2130969597, 2130969598, 2130969602, 2130969603
    };
    /**
     * Three consecutive numbers, 2130969278 to 2130969280.
     */
    public static final int[] ATTRS_v = new int[] {
            2130969278, 2130969279, 2130969280
    };
    public static final int[] ATTRS_z = new int[] {
    };
    public static final int[] ATTRS_A = new int[] {
            16843033, 2130969586, 2130969746, 2130969747
    };
    public static final int[] ATTRS_B = new int[] {
            16843074, 2130969740, 2130969741, 2130969742
    };
    /**
     * Seven numbers, all from the smaller range. Its first, 16842804, also opens ATTRS_D,
     * ATTRS_o0, ATTRS_Q5, ATTRS_R5, ATTRS_r8, ATTRS_t4 and ATTRS_w8.
     */
    public static final int[] ATTRS_C = new int[] {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    /**
     * 22 numbers: 16842804, then 21 large ones, among them the run 2130968661 to 2130968665.
     */
    public static final int[] ATTRS_D = new int[] {
            16842804, 2130968661, 2130968662, 2130968663, 2130968664, 2130968665, 2130968980, 2130968981,
            2130968982, 2130968983, 2130968985, 2130968986, 2130968987, 2130968988, 2130969006, 2130969068,
            2130969104, 2130969113, 2130969213, 2130969285, 2130969669, 2130969718
    };
    /**
     * With 127 numbers, two small ones followed by 125 large ones, this is the longest array in
     * the class. A linear scan over it costs up to 127 comparisons, against about 7 for a binary
     * search.
     */
    public static final int[] ATTRS_E = new int[] {
            16842839, 16842926, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596,
            2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968605,
            2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613,
            2130968614, 2130968615, 2130968616, 2130968617, 2130968618, 2130968619, 2130968620, 2130968621,
            2130968622, 2130968623, 2130968629, 2130968636, 2130968637, 2130968638, 2130968639, 2130968659,
            2130968713, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968745, 2130968746,
            2130968764, 2130968775, 2130968825, 2130968826, 2130968827, 2130968829, 2130968830, 2130968831,
            2130968832, 2130968857, 2130968859, 2130968881, 2130968910, 2130968958, 2130968963, 2130968964,
            2130968970, 2130968975, 2130968993, 2130968994, 2130968998, 2130968999, 2130969001, 2130969140,
            2130969157, 2130969288, 2130969289, 2130969290, 2130969291, 2130969294, 2130969295, 2130969296,
            2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969455, 2130969456,
            2130969457, 2130969478, 2130969480, 2130969503, 2130969505, 2130969506, 2130969507, 2130969526,
            2130969531, 2130969533, 2130969534, 2130969579, 2130969580, 2130969632, 2130969692, 2130969694,
            2130969695, 2130969696, 2130969698, 2130969699, 2130969700, 2130969701, 2130969707, 2130969708,
            2130969766, 2130969767, 2130969769, 2130969770, 2130969808, 2130969818, 2130969819, 2130969820,
            2130969821, 2130969822, 2130969823, 2130969824, 2130969825, 2130969826, 2130969827
    };
    /**
     * 27 numbers; the block 2130968679 to 2130968695 runs by one except that 2130968684 is absent.
     */
    public static final int[] ATTRS_F = new int[] {
            2130968658, 2130968669, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968685,
            2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693,
            2130968694, 2130968695, 2130969142, 2130969143, 2130969212, 2130969361, 2130969365, 2130969433,
            2130969435, 2130969806, 2130969807
    };
    public static final int[] ATTRS_G = new int[] {
            16843065, 2130969131, 2130969160, 2130969165, 2130969374, 2130969551, 2130969553, 2130969778,
            2130969781, 2130969788
    };
    public static final int[] ATTRS_H = new int[] {
            2130968634, 2130968677, 2130969002, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056,
            2130969057, 2130969058, 2130969135, 2130969370, 2130969425, 2130969447, 2130969449, 2130969450,
            2130969513
    };
    public static final int[] ATTRS_I = new int[] {
            16843072, 2130968887, 2130969178, 2130969537, 2130969545
    };
    /**
     * 24 numbers: three from the smaller range first, then 21 large ones.
     */
    public static final int[] ATTRS_J = new int[] {
            16843039, 16843040, 16843840, 2130968677, 2130968702, 2130968703, 2130968704, 2130968705,
            2130968706, 2130968708, 2130968709, 2130968710, 2130968711, 2130969121, 2130969308, 2130969309,
            2130969310, 2130969447, 2130969449, 2130969450, 2130969454, 2130969537, 2130969545, 2130969550
    };
    public static final int[] ATTRS_h0 = new int[] {
            2130968643
    };
    public static final int[] ATTRS_i0 = new int[] {
            2130969502, 2130969548
    };
    /**
     * 13 numbers. Its last five, 2130968901, 2130968902, 2130968904, 2130968905 and 2130968907,
     * are drawn from the seven consecutive numbers 2130968901 to 2130968907 that ATTRS_d6 holds in
     * full.
     */
    public static final int[] ATTRS_j0 = new int[] {
            16843071, 16843072, 2130968749, 2130968750, 2130968751, 2130968753, 2130968754, 2130968755,
            2130968901, 2130968902, 2130968904, 2130968905, 2130968907
    };
    public static final int[] ATTRS_l0 = new int[] {
            2130968757
    };
    public static final int[] ATTRS_n0 = new int[] {
            16843016, 2130968761, 2130968762, 2130968763
    };
    /**
     * 42 numbers; the first seven are from the smaller range.
     */
    public static final int[] ATTRS_o0 = new int[] {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968767, 2130968768,
            2130968772, 2130968773, 2130968776, 2130968777, 2130968778, 2130968780, 2130968781, 2130968782,
            2130968783, 2130968784, 2130968785, 2130968786, 2130968791, 2130968792, 2130968793, 2130968795,
            2130968805, 2130968806, 2130968807, 2130968808, 2130968809, 2130968810, 2130968811, 2130969020,
            2130969132, 2130969146, 2130969151, 2130969515, 2130969537, 2130969545, 2130969556, 2130969709,
            2130969719
    };
    public static final int[] ATTRS_d1 = new int[] {
            2130968766, 2130968787, 2130968788, 2130968789, 2130969535, 2130969569, 2130969571
    };
    public static final int[] ATTRS_l1 = new int[] {
            2130969161, 2130969163, 2130969164
    };
    public static final int[] ATTRS_m1 = new int[] {
            2130968801, 2130968804
    };
    /**
     * Three numbers; the middle one, 2130969339, is the single element of ATTRS_G5.
     */
    public static final int[] ATTRS_p1 = new int[] {
            2130968802, 2130969339, 2130969536
    };
    /**
     * 24 numbers, all above two billion, including eight consecutive ones from 2130969036 to
     * 2130969043.
     */
    public static final int[] ATTRS_t1 = new int[] {
            2130968816, 2130968817, 2130968818, 2130968908, 2130969036, 2130969037, 2130969038, 2130969039,
            2130969040, 2130969041, 2130969042, 2130969043, 2130969051, 2130969115, 2130969364, 2130969520,
            2130969522, 2130969607, 2130969749, 2130969751, 2130969752, 2130969759, 2130969762, 2130969765
    };
    public static final int[] ATTRS_u1 = new int[] {
            2130969222, 2130969223
    };
    public static final int[] ATTRS_v1 = new int[] {
            16843173, 16843551, 16844359, 2130968644, 2130969208
    };
    public static final int[] ATTRS_w1 = new int[] {
            16843015, 2130968737, 2130968747, 2130968748
    };
    /**
     * 109 numbers. ATTRS_A1 holds the same ones except that it lacks the last, 2130969809, and
     * adds 16843189, 16843190 and 2130968957, which brings it to 111. Inside the long run from
     * 2130969224 to 2130969274 this array skips 2130969266.
     */
    public static final int[] ATTRS_x1 = new int[] {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968650, 2130968697,
            2130968698, 2130968699, 2130968759, 2130968891, 2130968979, 2130969084, 2130969085, 2130969086,
            2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094,
            2130969095, 2130969096, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969224,
            2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232,
            2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240,
            2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248,
            2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256,
            2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264,
            2130969265, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273,
            2130969274, 2130969416, 2130969417, 2130969463, 2130969471, 2130969792, 2130969794, 2130969809
    };
    /**
     * 90 numbers, 14 of them from the smaller range at the front.
     */
    public static final int[] ATTRS_y1 = new int[] {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040,
            16843071, 16843072, 16843699, 16843700, 16843840, 2130968697, 2130968698, 2130968699, 2130968759,
            2130968888, 2130968891, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089,
            2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969098,
            2130969099, 2130969100, 2130969101, 2130969102, 2130969216, 2130969224, 2130969225, 2130969226,
            2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234,
            2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242,
            2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250,
            2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258,
            2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969267,
            2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969277
    };
    public static final int[] ATTRS_z1 = new int[] {
            2130968893, 2130969476
    };
    /**
     * 111 numbers, 29 of them from the smaller range at the front.
     */
    public static final int[] ATTRS_A1 = new int[] {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968650, 2130968697, 2130968698, 2130968699, 2130968759, 2130968891, 2130968957, 2130968979,
            2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091,
            2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969098, 2130969099, 2130969100,
            2130969101, 2130969102, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229,
            2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237,
            2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245,
            2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253,
            2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261,
            2130969262, 2130969263, 2130969264, 2130969265, 2130969267, 2130969268, 2130969269, 2130969270,
            2130969271, 2130969272, 2130969273, 2130969274, 2130969416, 2130969417, 2130969463, 2130969471,
            2130969792, 2130969794
    };
    public static final int[] ATTRS_B1 = new int[] {
            2130969207, 2130969605
    };
    /**
     * Seven numbers: 16842931 first, then six large ones. Among them is 2130969266, which
     * ATTRS_x1, ATTRS_y1, ATTRS_A1 and ATTRS_w2 all leave out of their long runs.
     */
    public static final int[] ATTRS_C1 = new int[] {
            16842931, 2130969219, 2130969220, 2130969221, 2130969266, 2130969275, 2130969276
    };
    public static final int[] ATTRS_D1 = new int[] {
            2130968657, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968942,
            2130968943
    };
    public static final int[] ATTRS_E1 = new int[] {
            2130968655, 2130968656, 2130968696, 2130968824, 2130968984, 2130969120, 2130969578, 2130969721
    };
    /**
     * A single number, 2130969002, which also appears in many other arrays, such as ATTRS_a,
     * ATTRS_k, ATTRS_H and ATTRS_K1.
     */
    public static final int[] ATTRS_F1 = new int[] {
            2130969002
    };
    public static final int[] ATTRS_G1 = new int[] {
            2130968815, 2130969002, 2130969044, 2130969045, 2130969132, 2130969556, 2130969561
    };
    /**
     * Two consecutive numbers; ATTRS_a2 holds only the first of them.
     */
    public static final int[] ATTRS_H1 = new int[] {
            2130968700, 2130968701
    };
    /**
     * 17 numbers, with 16842766 as the only one from the smaller range.
     */
    public static final int[] ATTRS_K1 = new int[] {
            16842766, 2130968677, 2130968678, 2130968712, 2130969002, 2130969020, 2130969059, 2130969060,
            2130969132, 2130969144, 2130969363, 2130969496, 2130969515, 2130969537, 2130969545, 2130969556,
            2130969801
    };
    public static final int[] ATTRS_a2 = new int[] {
            2130968700
    };
    public static final int[] ATTRS_c2 = new int[] {
            2130969195, 2130969286
    };
    /**
     * Seven consecutive numbers, 2130969105 to 2130969111.
     */
    public static final int[] ATTRS_f2 = new int[] {
            2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111
    };
    public static final int[] ATTRS_g2 = new int[] {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969103, 2130969112, 2130969113, 2130969114,
            2130969799
    };
    public static final int[] ATTRS_h2 = new int[] {
            16843017, 16843264, 2130969117
    };
    /**
     * Three numbers; ATTRS_m2 holds the same ones without the middle 16842960.
     */
    public static final int[] ATTRS_l2 = new int[] {
            16842755, 16842960, 16842961
    };
    public static final int[] ATTRS_m2 = new int[] {
            16842755, 16842961
    };
    public static final int[] ATTRS_n2 = new int[] {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051
    };
    public static final int[] ATTRS_o2 = new int[] {
            16843173, 16844052
    };
    public static final int[] ATTRS_p2 = new int[] {
            2130968646, 2130968731, 2130968909, 2130968930, 2130969445, 2130969516, 2130969517, 2130969518,
            2130969811
    };
    /**
     * Eight numbers; apart from 2130969452, all of them also appear, in the same order, in
     * ATTRS_J.
     */
    public static final int[] ATTRS_q2 = new int[] {
            2130969308, 2130969309, 2130969310, 2130969447, 2130969449, 2130969450, 2130969452, 2130969454
    };
    /**
     * 18 numbers: the ten consecutive ones 16843551 to 16843560, then 16843770, 16843840 and six
     * large ones.
     */
    public static final int[] ATTRS_r2 = new int[] {
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968934, 2130969119, 2130969416, 2130969418, 2130969792, 2130969794
    };
    /**
     * 20 numbers; it matches ATTRS_u2 in length and in its first 16 entries. The two differ only
     * at the end, where this array has 2130969813 to 2130969816 and ATTRS_u2 has 2130969812 to
     * 2130969815.
     */
    public static final int[] ATTRS_s2 = new int[] {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968934, 2130969119, 2130969416, 2130969418, 2130969792, 2130969794, 2130969813,
            2130969814, 2130969815, 2130969816
    };
    public static final int[] ATTRS_t2 = new int[] {
            2130968934, 2130968979, 2130969119, 2130969205, 2130969418, 2130969463, 2130969465, 2130969466,
            2130969467, 2130969468, 2130969572, 2130969792
    };
    public static final int[] ATTRS_u2 = new int[] {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968934, 2130969119, 2130969416, 2130969418, 2130969792, 2130969794, 2130969812,
            2130969813, 2130969814, 2130969815
    };
    public static final int[] ATTRS_v2 = new int[] {
            2130969119, 2130969418, 2130969419, 2130969420, 2130969436, 2130969438, 2130969439, 2130969796,
            2130969797, 2130969798
    };
    /**
     * 67 numbers; within its run from 2130969224 to 2130969274 it leaves out both 2130969255 and
     * 2130969266.
     */
    public static final int[] ATTRS_w2 = new int[] {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968697, 2130968698, 2130968699, 2130968759, 2130968891, 2130969224, 2130969225, 2130969226,
            2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234,
            2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242,
            2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250,
            2130969251, 2130969252, 2130969253, 2130969254, 2130969256, 2130969257, 2130969258, 2130969259,
            2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969267, 2130969268,
            2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969362, 2130969367,
            2130969373, 2130969377
    };
    public static final int[] ATTRS_x2 = new int[] {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130968968, 2130968973, 2130969368, 2130969554
    };
    public static final int[] ATTRS_y2 = new int[] {
            16842931, 16842996, 16842997, 16843137
    };
    public static final int[] ATTRS_z2 = new int[] {
            2130969158, 2130969162, 2130969787
    };
    public static final int[] ATTRS_A2 = new int[] {
            16843436, 16843437
    };
    public static final int[] ATTRS_B2 = new int[] {
            2130968670, 2130968671, 2130968672, 2130968673, 2130968677
    };
    /**
     * Six consecutive numbers, 2130969311 to 2130969316.
     */
    public static final int[] ATTRS_C2 = new int[] {
            2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316
    };
    public static final int[] ATTRS_D2 = new int[] {
            16843296, 16843916, 2130968992, 2130969564, 2130969565, 2130969566, 2130969567
    };
    /**
     * 22 numbers, the first six from the smaller range.
     */
    public static final int[] ATTRS_L2 = new int[] {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968677, 2130968678, 2130968918,
            2130969002, 2130969145, 2130969147, 2130969148, 2130969149, 2130969152, 2130969153, 2130969515,
            2130969537, 2130969545, 2130969608, 2130969609, 2130969764
    };
    public static final int[] ATTRS_g3 = new int[] {
            16842766, 2130968765, 2130969535, 2130969571
    };
    public static final int[] ATTRS_l3 = new int[] {
            16843277, 2130968677, 2130968944, 2130968945, 2130968946, 2130968947, 2130969432, 2130969504,
            2130969828, 2130969829, 2130969830
    };
    public static final int[] ATTRS_v3 = new int[] {
            16843191, 16843192, 16843193, 16843194, 2130969176, 2130969188, 2130969189, 2130969196,
            2130969197, 2130969202
    };
    /**
     * 13 numbers; its last two, 2130969608 and 2130969609, also end ATTRS_d6 and appear in
     * ATTRS_L2 and ATTRS_Q5.
     */
    public static final int[] ATTRS_G3 = new int[] {
            16843237, 2130968752, 2130968767, 2130968769, 2130968770, 2130968771, 2130968772, 2130969515,
            2130969537, 2130969545, 2130969599, 2130969608, 2130969609
    };
    public static final int[] ATTRS_R3 = new int[] {
            16843015, 2130968737, 2130968739, 2130968741, 2130968742, 2130968747, 2130968758, 2130968774,
            2130969023, 2130969030, 2130969803
    };
    public static final int[] ATTRS_c4 = new int[] {
            2130969600, 2130969601
    };
    public static final int[] ATTRS_d4 = new int[] {
            2130968969, 2130968971, 2130968972, 2130968974, 2130969214
    };
    /**
     * Both of its numbers also sit in ATTRS_R3, and its second, 2130969803, is the single element
     * of ATTRS_D6.
     */
    public static final int[] ATTRS_i4 = new int[] {
            2130968747, 2130969803
    };
    /**
     * A pair, 2130969537 and 2130969545, that also appears together in many larger arrays, for
     * example ATTRS_I, ATTRS_G3 and ATTRS_T4.
     */
    public static final int[] ATTRS_l4 = new int[] {
            2130969537, 2130969545
    };
    /**
     * Seven numbers in two consecutive runs, 2130969725 to 2130969728 and 2130969782 to
     * 2130969784.
     */
    public static final int[] ATTRS_o4 = new int[] {
            2130969725, 2130969726, 2130969727, 2130969728, 2130969782, 2130969783, 2130969784
    };
    /**
     * Three numbers; the last two, 16844159 and 2130969285, are also the last two of ATTRS_t4, so
     * only the first differs.
     */
    public static final int[] ATTRS_p4 = new int[] {
            16843958, 16844159, 2130969285
    };
    public static final int[] ATTRS_t4 = new int[] {
            16842804, 16844159, 2130969285
    };
    public static final int[] ATTRS_x4 = new int[] {
            2130968677, 2130968803, 2130969206
    };
    public static final int[] ATTRS_B4 = new int[] {
            2130969304, 2130969306, 2130969425, 2130969617, 2130969750
    };
    public static final int[] ATTRS_H4 = new int[] {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    /**
     * 23 numbers: 13 from the smaller range, then 10 large ones.
     */
    public static final int[] ATTRS_I4 = new int[] {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968604, 2130968624, 2130968626, 2130968645, 2130968894,
            2130969152, 2130969153, 2130969434, 2130969552, 2130969772
    };
    public static final int[] ATTRS_J4 = new int[] {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969495, 2130969610
    };
    /**
     * Six consecutive numbers, 2130969378 to 2130969383.
     */
    public static final int[] ATTRS_K4 = new int[] {
            2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383
    };
    public static final int[] ATTRS_L4 = new int[] {
            2130968650, 2130968979, 2130969415, 2130969417, 2130969463, 2130969792
    };
    public static final int[] ATTRS_M4 = new int[] {
            2130969437, 2130969440
    };
    public static final int[] ATTRS_N4 = new int[] {
            2130968653, 2130968931, 2130969216, 2130969384, 2130969416, 2130969557
    };
    public static final int[] ATTRS_O4 = new int[] {
            2130968948, 2130969217
    };
    public static final int[] ATTRS_P4 = new int[] {
            2130969666, 2130969667, 2130969668
    };
    public static final int[] ATTRS_Q4 = new int[] {
            16843093, 16843097, 16843173, 2130969307, 2130969537
    };
    public static final int[] ATTRS_R4 = new int[] {
            2130968627, 2130968677, 2130969002, 2130969174, 2130969175, 2130969180, 2130969181, 2130969185,
            2130969186, 2130969187, 2130969199, 2130969200, 2130969201, 2130969202, 2130969211, 2130969369
    };
    public static final int[] ATTRS_S4 = new int[] {
            2130969125, 2130969183, 2130969371, 2130969447, 2130969452, 2130969454, 2130969537, 2130969545
    };
    /**
     * 36 numbers, four from the smaller range first; it includes the eight consecutive numbers
     * 2130969187 to 2130969194.
     */
    public static final int[] ATTRS_T4 = new int[] {
            16842931, 16842964, 16842973, 16843039, 2130968715, 2130968971, 2130968972, 2130968990,
            2130969002, 2130969125, 2130969175, 2130969177, 2130969179, 2130969180, 2130969181, 2130969182,
            2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194,
            2130969198, 2130969200, 2130969202, 2130969203, 2130969369, 2130969537, 2130969545, 2130969611,
            2130969612, 2130969613, 2130969614, 2130969773
    };
    public static final int[] ATTRS_B5 = new int[] {
            2130968800, 2130969665
    };
    public static final int[] ATTRS_C5 = new int[] {
            2130968976, 2130968977, 2130968978, 2130969284, 2130969358, 2130969366, 2130969421, 2130969430,
            2130969441, 2130969774, 2130969775, 2130969776
    };
    public static final int[] ATTRS_D5 = new int[] {
            16843126, 16843465, 2130969444
    };
    public static final int[] ATTRS_E5 = new int[] {
            2130969596
    };
    /**
     * Five numbers, every one of which also appears in ATTRS_x1.
     */
    public static final int[] ATTRS_F5 = new int[] {
            16842972, 16843551, 2130969255, 2130969416, 2130969809
    };
    public static final int[] ATTRS_G5 = new int[] {
            2130969339
    };
    public static final int[] ATTRS_I5 = new int[] {
            2130969375, 2130969805
    };
    public static final int[] ATTRS_J5 = new int[] {
            2130969446, 2130969453
    };
    public static final int[] ATTRS_K5 = new int[] {
            16842948, 16842987, 16842993, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065,
            2130969218, 2130969514, 2130969577, 2130969587
    };
    public static final int[] ATTRS_M5 = new int[] {
            2130969168
    };
    public static final int[] ATTRS_O5 = new int[] {
            2130968707
    };
    public static final int[] ATTRS_Q5 = new int[] {
            16842804, 16843087, 16843088, 2130968677, 2130968949, 2130968951, 2130969002, 2130969116,
            2130969133, 2130969425, 2130969608, 2130969609, 2130969748
    };
    /**
     * 29 numbers: seven from the smaller range, then 22 large ones.
     */
    public static final int[] ATTRS_R5 = new int[] {
            16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968648, 2130968649,
            2130968660, 2130968667, 2130968677, 2130968805, 2130968886, 2130968950, 2130969122, 2130969125,
            2130969133, 2130969154, 2130969215, 2130969500, 2130969501, 2130969523, 2130969524, 2130969525,
            2130969615, 2130969624, 2130969802, 2130969810
    };
    /**
     * Ten numbers covering 2130968913 to 2130968923, with 2130968918 absent.
     */
    public static final int[] ATTRS_S5 = new int[] {
            2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968919, 2130968920, 2130968921,
            2130968922, 2130968923
    };
    /**
     * Eleven numbers: the seven consecutive ones 2130968901 to 2130968907, then four more.
     */
    public static final int[] ATTRS_d6 = new int[] {
            2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130969537,
            2130969545, 2130969608, 2130969609
    };
    public static final int[] ATTRS_e6 = new int[] {
            16843039, 16843040, 16843840, 2130968677, 2130968702, 2130968912, 2130969537, 2130969545
    };
    /**
     * 30 numbers, five from the smaller range.
     */
    public static final int[] ATTRS_k6 = new int[] {
            16842766, 16842788, 16843078, 16843486, 16843487, 2130969123, 2130969124, 2130969209, 2130969210,
            2130969376, 2130969722, 2130969723, 2130969724, 2130969729, 2130969730, 2130969731, 2130969735,
            2130969736, 2130969737, 2130969738, 2130969739, 2130969743, 2130969744, 2130969745, 2130969778,
            2130969779, 2130969780, 2130969785, 2130969786, 2130969787
    };
    public static final int[] ATTRS_l6 = new int[] {
            2130969574, 2130969575, 2130969576
    };
    public static final int[] ATTRS_m6 = new int[] {
            16843039, 2130968625, 2130968651, 2130968674, 2130968677, 2130968678, 2130969002, 2130969359,
            2130969537, 2130969545
    };
    public static final int[] ATTRS_x6 = new int[] {
            16842930, 16843126, 16843131, 16843362, 2130969479
    };
    public static final int[] ATTRS_y6 = new int[] {
            16842960, 2130968892
    };
    public static final int[] ATTRS_z6 = new int[] {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] ATTRS_A6 = new int[] {
            16843161
    };
    public static final int[] ATTRS_B6 = new int[] {
            2130968952
    };
    public static final int[] ATTRS_C6 = new int[] {
            16843044, 16843045, 16843074, 2130969559, 2130969585, 2130969628, 2130969629, 2130969633,
            2130969732, 2130969733, 2130969734, 2130969777, 2130969789, 2130969790
    };
    public static final int[] ATTRS_D6 = new int[] {
            2130969803
    };
    public static final int[] ATTRS_E6 = new int[] {
            16842754, 16842994, 16843087
    };
    /**
     * 27 numbers: first the 22 consecutive ones from 2130969636 to 2130969657, then 2130969659,
     * 2130969660 and 2130969662 to 2130969664.
     */
    public static final int[] ATTRS_F6 = new int[] {
            2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969641, 2130969642, 2130969643,
            2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651,
            2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969659, 2130969660,
            2130969662, 2130969663, 2130969664
    };
    /**
     * 16 numbers: twelve from the smaller range, then four large ones.
     */
    public static final int[] ATTRS_G6 = new int[] {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969104, 2130969113, 2130969669, 2130969718
    };
    public static final int[] ATTRS_U6 = new int[] {
            2130969713
    };
    /**
     * 74 numbers, seven from the smaller range; it also contains the pair 2130969537 and
     * 2130969545.
     */
    public static final int[] ATTRS_W6 = new int[] {
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968720, 2130968721,
            2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729,
            2130968730, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968932,
            2130968933, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016,
            2130969017, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969031,
            2130969032, 2130969035, 2130969127, 2130969128, 2130969129, 2130969130, 2130969136, 2130969137,
            2130969138, 2130969139, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969473,
            2130969474, 2130969475, 2130969492, 2130969493, 2130969494, 2130969537, 2130969545, 2130969589,
            2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969621, 2130969622,
            2130969623
    };
    public static final int[] ATTRS_r8 = new int[] {
            16842804, 2130969018, 2130969019
    };
    /**
     * 30 numbers; its six consecutive entries 2130968895 to 2130968900 also appear in ATTRS_a.
     */
    public static final int[] ATTRS_v8 = new int[] {
            16842927, 16843072, 2130968738, 2130968813, 2130968814, 2130968895, 2130968896, 2130968897,
            2130968898, 2130968899, 2130968900, 2130969303, 2130969305, 2130969360, 2130969369, 2130969423,
            2130969424, 2130969479, 2130969616, 2130969618, 2130969619, 2130969749, 2130969753, 2130969754,
            2130969755, 2130969756, 2130969757, 2130969758, 2130969760, 2130969761
    };
    public static final int[] ATTRS_w8 = new int[] {
            16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968677, 2130969555
    };
    /**
     * Eleven numbers: ATTRS_r2 without its first entry and without its six large ones.
     */
    public static final int[] ATTRS_x8 = new int[] {
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840
    };
    public static final int[] ATTRS_y8 = new int[] {
            16842960, 2130968666, 2130968889, 2130968890, 2130968996, 2130969217, 2130969413, 2130969463,
            2130969588, 2130969791, 2130969793
    };
    public static final int[] ATTRS_z8 = new int[] {
            2130968892, 2130969509, 2130969510, 2130969511, 2130969512
    };
    public static final int[] ATTRS_A8 = new int[] {
            16842752, 16842970, 2130969448, 2130969451, 2130969720
    };
    /**
     * Three numbers, all of which ATTRS_L2 also holds.
     */
    public static final int[] ATTRS_B8 = new int[] {
            16842964, 2130968677, 2130968678
    };
    /**
     * One number, 16842948, which also opens ATTRS_x1, ATTRS_y1, ATTRS_A1, ATTRS_w2 and ATTRS_K5.
     */
    public static final int[] ATTRS_C8 = new int[] {
            16842948
    };
    /**
     * Three numbers from the smaller range; the last two, 16842994 and 16842995, are consecutive.
     */
    public static final int[] ATTRS_D8 = new int[] {
            16842960, 16842994, 16842995
    };
}
