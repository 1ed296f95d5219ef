/*
 * Declares 136 byte constants, PROTOCOL_BYTE_1 through PROTOCOL_BYTE_136, and nothing else, with
 * no methods and no instance state, so other code only reads the values by name. Because they are
 * protected, they are reachable from classes in com.dalnolio.ble and from subclasses elsewhere.
 * Because they are static final primitives set from constant expressions, the compiler inlines
 * each value into every class that reads it. A changed value here reaches those readers only once
 * they are recompiled as well.
 */
package com.dalnolio.ble;

/**
 * The numeric suffix gives each constant a unique position, not a meaning, and values repeat
 * often: 0x00 and 0x01 together recur dozens of times, and 0x08 appears at PROTOCOL_BYTE_9, 25 and
 * 74. Two constants with equal values cannot be told apart at run time, so a byte compared against
 * one also matches the other. Changing one value does not change its lookalikes, which keep their
 * own literal.
 */
public class ProtocolCodes {

    protected static final byte PROTOCOL_BYTE_1 = 0x2D;
    protected static final byte PROTOCOL_BYTE_2 = 0x04;
    protected static final byte PROTOCOL_BYTE_3 = 0x27;
    protected static final byte PROTOCOL_BYTE_4 = 0x01;
    protected static final byte PROTOCOL_BYTE_5 = 0x00;
    protected static final byte PROTOCOL_BYTE_6 = 0x01;
    protected static final byte PROTOCOL_BYTE_7 = 0x02;
    protected static final byte PROTOCOL_BYTE_8 = 0x28;
    protected static final byte PROTOCOL_BYTE_9 = 0x08;
    protected static final byte PROTOCOL_BYTE_10 = 0x00;
    protected static final byte PROTOCOL_BYTE_11 = 0x01;
    protected static final byte PROTOCOL_BYTE_12 = 0x29;
    protected static final byte PROTOCOL_BYTE_13 = 0x01;
    protected static final byte PROTOCOL_BYTE_14 = 0x00;
    protected static final byte PROTOCOL_BYTE_15 = 0x2A;
    protected static final byte PROTOCOL_BYTE_16 = 0x02;
    protected static final byte PROTOCOL_BYTE_17 = 0x2B;
    protected static final byte PROTOCOL_BYTE_18 = 0x2C;
    protected static final byte PROTOCOL_BYTE_19 = 0x01;
    protected static final byte PROTOCOL_BYTE_20 = 0x00;
    /**
     * Java's byte is signed, from -128 to 127, so a literal such as 0xBE would not compile without
     * a cast. Writing -0x42 stores that same bit pattern, which reads as 190 once masked with &
     * 0xFF but as -66 when widened to int without a mask.
     */
    protected static final byte PROTOCOL_BYTE_21 = -0x42;
    protected static final byte PROTOCOL_BYTE_22 = 0x01;
    protected static final byte PROTOCOL_BYTE_23 = 0x00;
    protected static final byte PROTOCOL_BYTE_24 = -0x41;
    protected static final byte PROTOCOL_BYTE_25 = 0x08;
    protected static final byte PROTOCOL_BYTE_26 = 0x31;
    protected static final byte PROTOCOL_BYTE_27 = 0x11;
    protected static final byte PROTOCOL_BYTE_28 = 0x04;
    protected static final byte PROTOCOL_BYTE_29 = 0x39;
    protected static final byte PROTOCOL_BYTE_30 = 0x01;
    protected static final byte PROTOCOL_BYTE_31 = 0x00;
    protected static final byte PROTOCOL_BYTE_32 = 0x01;
    protected static final byte PROTOCOL_BYTE_33 = -0x35;
    /**
     * Equals PROTOCOL_BYTE_21 and PROTOCOL_BYTE_77, just as PROTOCOL_BYTE_40 equals
     * PROTOCOL_BYTE_78, so each of these groups shares one value under distinct names.
     */
    protected static final byte PROTOCOL_BYTE_34 = 0x01;
    protected static final byte PROTOCOL_BYTE_35 = -0x33;
    protected static final byte PROTOCOL_BYTE_36 = 0x06;
    protected static final byte PROTOCOL_BYTE_37 = -0x2F;
    protected static final byte PROTOCOL_BYTE_38 = 0x01;
    protected static final byte PROTOCOL_BYTE_39 = -0x42;
    /**
     * Negative values such as -0x13 here and -0x2E below follow the same signed rule. Code that
     * logs, compares or switches on these bytes must either mask them to see values above 127 or
     * work with the signed form throughout, never a mix of the two.
     */
    protected static final byte PROTOCOL_BYTE_40 = -0x13;
    protected static final byte PROTOCOL_BYTE_41 = -0x2E;
    protected static final byte PROTOCOL_BYTE_42 = 0x04;
    protected static final byte PROTOCOL_BYTE_43 = -0x2D;
    protected static final byte PROTOCOL_BYTE_44 = 0x01;
    protected static final byte PROTOCOL_BYTE_45 = 0x00;
    protected static final byte PROTOCOL_BYTE_46 = 0x01;
    protected static final byte PROTOCOL_BYTE_47 = 0x2E;
    protected static final byte PROTOCOL_BYTE_48 = 0x44;
    protected static final byte PROTOCOL_BYTE_49 = 0x60;
    protected static final byte PROTOCOL_BYTE_50 = 0x09;
    protected static final byte PROTOCOL_BYTE_51 = 0x01;
    protected static final byte PROTOCOL_BYTE_52 = 0x00;
    protected static final byte PROTOCOL_BYTE_53 = 0x62;
    protected static final byte PROTOCOL_BYTE_54 = 0x01;
    protected static final byte PROTOCOL_BYTE_55 = 0x00;
    protected static final byte PROTOCOL_BYTE_56 = 0x32;
    protected static final byte PROTOCOL_BYTE_57 = 0x02;
    protected static final byte PROTOCOL_BYTE_58 = 0x33;
    protected static final byte PROTOCOL_BYTE_59 = 0x01;
    protected static final byte PROTOCOL_BYTE_60 = 0x00;
    protected static final byte PROTOCOL_BYTE_61 = 0x01;
    protected static final byte PROTOCOL_BYTE_62 = -0x3C;
    protected static final byte PROTOCOL_BYTE_63 = 0x05;
    protected static final byte PROTOCOL_BYTE_64 = 0x34;
    protected static final byte PROTOCOL_BYTE_65 = 0x01;
    protected static final byte PROTOCOL_BYTE_66 = 0x00;
    protected static final byte PROTOCOL_BYTE_67 = 0x01;
    protected static final byte PROTOCOL_BYTE_68 = 0x35;
    protected static final byte PROTOCOL_BYTE_69 = 0x01;
    protected static final byte PROTOCOL_BYTE_70 = 0x00;
    protected static final byte PROTOCOL_BYTE_71 = -0x3A;
    protected static final byte PROTOCOL_BYTE_72 = 0x05;
    protected static final byte PROTOCOL_BYTE_73 = 0x36;
    protected static final byte PROTOCOL_BYTE_74 = 0x08;
    protected static final byte PROTOCOL_BYTE_75 = 0x37;
    protected static final byte PROTOCOL_BYTE_76 = 0x01;
    protected static final byte PROTOCOL_BYTE_77 = -0x42;
    protected static final byte PROTOCOL_BYTE_78 = -0x13;
    protected static final byte PROTOCOL_BYTE_79 = 0x38;
    protected static final byte PROTOCOL_BYTE_80 = 0x06;
    protected static final byte PROTOCOL_BYTE_81 = 0x01;
    protected static final byte PROTOCOL_BYTE_82 = 0x01;
    /**
     * -0x1 has all eight bits set. Compared with the int literal 0xFF it is unequal unless first
     * masked with & 0xFF, since the byte widens to -1.
     */
    protected static final byte PROTOCOL_BYTE_83 = -0x1;
    protected static final byte PROTOCOL_BYTE_84 = 0x77;
    protected static final byte PROTOCOL_BYTE_85 = 0x01;
    protected static final byte PROTOCOL_BYTE_86 = 0x00;
    protected static final byte PROTOCOL_BYTE_87 = 0x01;
    protected static final byte PROTOCOL_BYTE_88 = 0x00;
    protected static final byte PROTOCOL_BYTE_89 = 0x64;
    protected static final byte PROTOCOL_BYTE_90 = 0x09;
    protected static final byte PROTOCOL_BYTE_91 = 0x02;
    protected static final byte PROTOCOL_BYTE_92 = 0x61;
    protected static final byte PROTOCOL_BYTE_93 = 0x01;
    protected static final byte PROTOCOL_BYTE_94 = 0x00;
    protected static final byte PROTOCOL_BYTE_95 = 0x65;
    protected static final byte PROTOCOL_BYTE_96 = 0x01;
    protected static final byte PROTOCOL_BYTE_97 = 0x00;
    protected static final byte PROTOCOL_BYTE_98 = 0x63;
    protected static final byte PROTOCOL_BYTE_99 = 0x01;
    protected static final byte PROTOCOL_BYTE_100 = 0x00;
    protected static final byte PROTOCOL_BYTE_101 = -0x1F;
    protected static final byte PROTOCOL_BYTE_102 = 0x01;
    protected static final byte PROTOCOL_BYTE_103 = 0x00;
    protected static final byte PROTOCOL_BYTE_104 = 0x25;
    protected static final byte PROTOCOL_BYTE_105 = 0x01;
    protected static final byte PROTOCOL_BYTE_106 = 0x00;
    protected static final byte PROTOCOL_BYTE_107 = 0x01;
    protected static final byte PROTOCOL_BYTE_108 = 0x70;
    protected static final byte PROTOCOL_BYTE_109 = 0x01;
    protected static final byte PROTOCOL_BYTE_110 = 0x00;
    protected static final byte PROTOCOL_BYTE_111 = 0x71;
    protected static final byte PROTOCOL_BYTE_112 = 0x76;
    protected static final byte PROTOCOL_BYTE_113 = 0x0C;
    protected static final byte PROTOCOL_BYTE_114 = 0x12;
    protected static final byte PROTOCOL_BYTE_115 = 0x21;
    protected static final byte PROTOCOL_BYTE_116 = 0x01;
    protected static final byte PROTOCOL_BYTE_117 = 0x00;
    protected static final byte PROTOCOL_BYTE_118 = 0x01;
    protected static final byte PROTOCOL_BYTE_119 = -0x4E;
    protected static final byte PROTOCOL_BYTE_120 = 0x01;
    protected static final byte PROTOCOL_BYTE_121 = 0x00;
    protected static final byte PROTOCOL_BYTE_122 = 0x01;
    protected static final byte PROTOCOL_BYTE_123 = 0x23;
    protected static final byte PROTOCOL_BYTE_124 = 0x01;
    protected static final byte PROTOCOL_BYTE_125 = 0x00;
    protected static final byte PROTOCOL_BYTE_126 = 0x01;
    protected static final byte PROTOCOL_BYTE_127 = 0x24;
    protected static final byte PROTOCOL_BYTE_128 = 0x01;
    protected static final byte PROTOCOL_BYTE_129 = 0x00;
    protected static final byte PROTOCOL_BYTE_130 = -0x4B;
    protected static final byte PROTOCOL_BYTE_131 = 0x01;
    protected static final byte PROTOCOL_BYTE_132 = 0x00;
    protected static final byte PROTOCOL_BYTE_133 = 0x26;
    protected static final byte PROTOCOL_BYTE_134 = 0x04;
    protected static final byte PROTOCOL_BYTE_135 = 0x01;
    /**
     * The sequence ends here, and the suffixes run from 1 to 136 with none skipped or reused, so a
     * name alone picks out exactly one constant.
     */
    protected static final byte PROTOCOL_BYTE_136 = 0x00;
}
