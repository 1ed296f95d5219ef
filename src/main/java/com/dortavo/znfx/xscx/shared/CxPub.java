/*
 * Static helpers for exam-result analysis, with no shared state. getFsds builds descending
 * score-band thresholds. getListDa builds the option list for a paper's objective questions; it
 * switches to getVAnswer when any question allows several answers, and getVAnswer calls select and
 * subSelect to list every letter combination. The remaining methods pack an answer's letters into
 * one character, map a rate to a rating label, apply regex replacements in sequence and score a
 * frequency answer.
 */
package com.dortavo.znfx.xscx.shared;

import android.annotation.SuppressLint;

import com.dortavo.znfx.xscx.shared.model.Tkmkgda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

@SuppressLint("DefaultLocale")
public class CxPub {
    /**
     * 创建分数段集合
     *
     * @param zfmfval    分数段
     * @param step 等差值
     * @param minzf 最小值
     * @return List<Double>  分数段结合
     */
    public static List<Double> getFsds(double zfmfval,int step,double minzf){
        List<Double> vData = new ArrayList<Double>();
        double fs = 0d;
        // If the next step down from the top would already be at or below minzf, the floor is
        // dropped to 0. For example, zfmfval=15, step=10, minzf=5 gives [10, 0] instead of [10].
        if((step + minzf)>=zfmfval && zfmfval > step){
            minzf =0;
        }
        // A total of one step or less gives just itself and 0, for example 8 with step 10 gives
        // [8, 0]; a zero total gives only [0].
        if(zfmfval <=  step){
            if(zfmfval != 0 ){
                vData.add(zfmfval);
            }
            vData.add(Double.valueOf(0));
        }else{
            // The top threshold is the largest multiple of step not above the total, so 95.5 with
            // step 10 starts at 90.
            fs = zfmfval - zfmfval%step;
            while(fs>= minzf){
                vData.add(fs );
                fs -= step;
            }
            // When the loop already emitted 0, it exits with fs at -step, so this check keeps 0
            // from being added twice.
            if(minzf == 0 && fs !=0-step ){
                vData.add(Double.valueOf(0));
            }
        }
        return vData;
    }
    /**
     * 获取答案集合
     *
     * @param kmh           科目号
     * @param colKgt     当前考试题目组卷信息集合
     * @return List<String>    答案集合
     */
    public static List<String> getListDa(int testh,String kmh,
        List<Tkmkgda> colKgt) {
        List<String> vData;
        // A null or empty paper yields an empty option list.
        if (colKgt==null||colKgt.isEmpty()) {
            vData = new ArrayList<String>();

        } else {
            int das = 0;
            boolean isMuiltSel = false;
            Iterator<Tkmkgda> itObj = colKgt.iterator();
            Tkmkgda entity;
            while (itObj.hasNext()) {
                entity = itObj.next();
                // das is the largest option count over all questions, so every question shares the
                // same letter range.
                if (entity.getDx() > das) {
                    das = entity.getDx();
                }
                // One question of type 1, or one whose trimmed answer has more than one letter,
                // switches the whole list to combinations.
                if (entity.getTmtype() == 1
                        || (entity.getDa() != null
                        && entity.getDa().trim() != null && entity
                        .getDa().trim().length() > 1)) {

                    isMuiltSel = true;
                }
            }
            vData = new ArrayList<String>();
            String answer = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";//答案储存
            if (!isMuiltSel) {

                // With das=3 this yields A, B, C.
                for (int i = 0; i < das; i++) {
                    vData.add(answer.substring(i, i + 1));
                }
            } else {
                // With das=3 this yields A, B, C, AB, AC, BC, ABC: every non-empty combination,
                // grouped by size.
                vData.addAll(getVAnswer(answer.substring(0, das)));
            }
        }
        return vData;


    }
    /**
     * @Description 转换学生答案为８４２１计分
     * @param answer
     *            String 学生答案
     * @throws Exception
     * @return String
     */
    public static String encode1248(String answer) throws Exception {

        // Null or empty input throws rather than returning a code.
        if (answer == null || "".equals(answer)) {
            throw new Exception("参数不能为空!");
        } else {
            answer = answer.toUpperCase();
            final int len = answer.length();
            char[] chs = new char[len];
            answer.getChars(0, len, chs, 0);
            int ret = 0;

            // The sum starts at the code of '0'. A to F add the weights 1 to 32 and G to Z
            // subtract 1 to 20, so "AC" gives 48+1+4=53, which is '5'. A repeated letter counts
            // each time: "AA" gives '2'.
            ret += 48;// 字符0的ASCII码
            for (int i = 0; i < len; i++) {
                switch (chs[i]) {
                    case 'A':
                        ret += 1;
                        break;
                    case 'B':
                        ret += 2;
                        break;
                    case 'C':
                        ret += 4;
                        break;
                    case 'D':
                        ret += 8;
                        break;
                    case 'E':
                        ret += 16;
                        break;
                    case 'F':
                        ret += 32;
                        break;
                    case 'G':
                        ret -= 1;
                        break;
                    case 'H':
                        ret -= 2;
                        break;
                    case 'I':
                        ret -= 3;
                        break;
                    case 'J':
                        ret -= 4;
                        break;
                    case 'K':
                        ret -= 5;
                        break;
                    case 'L':
                        ret -= 6;
                        break;
                    case 'M':
                        ret -= 7;
                        break;
                    case 'N':
                        ret -= 8;
                        break;
                    case 'O':
                        ret -= 9;
                        break;
                    case 'P':
                        ret -= 10;
                        break;
                    case 'Q':
                        ret -= 11;
                        break;
                    case 'R':
                        ret -= 12;
                        break;
                    case 'S':
                        ret -= 13;
                        break;
                    case 'T':
                        ret -= 14;
                        break;
                    case 'U':
                        ret -= 15;
                        break;
                    case 'V':
                        ret -= 16;
                        break;
                    case 'W':
                        ret -= 17;
                        break;
                    case 'X':
                        ret -= 18;
                        break;
                    case 'Y':
                        ret -= 19;
                        break;
                    case 'Z':
                        ret -= 20;
                        break;
                    default:
                        throw new Exception(chs[i]
                                + " 非法,必须为ABCDEFGHIJKLMNOPQRSTU");
                }
            }
            // The whole answer collapses to a single character.
            return "" +  (char)( ret);
        }
    }



    /**
     * 获取[0-n]的多选题答案可能有的组合
     */
    public static Vector getVAnswer(String answer) {


        // For k from 1 to n, all k-letter combinations are appended, keeping the input order
        // within each one.
        char[] chars=answer.toCharArray();
        Vector vData = new Vector<String>();
        for(int i=0;i<chars.length;i++){
            vData.addAll(select(chars,i+1));
        }
        return vData;
    }
    private static Vector select(char[] chars,int k){
        char[] result =new char[k];
        Vector vData = new Vector<String>();
        subSelect(vData,chars, 0,1,result,k);
        return vData;
    }
    private static void subSelect(Vector vStr,char[] chars,int head,int index,char[] buf,int k){
        // index is the 1-based slot being filled. The bound leaves enough letters for the k-index
        // slots still open. For "ABC" with k=2, slot 1 tries only A and B, giving AB, AC, BC.
        for (int i=head;i<chars.length+index-k;i++){
            if(index<k){
                buf[index-1] = chars[i];
                subSelect(vStr,chars,i+1, index+1,buf,k);
            }else if(index==k){
                buf[index-1] = chars[i];
                // The shared buffer is overwritten by later iterations, so each finished
                // combination is copied into a new String.
                vStr.add(new String(buf));
                // This call has index k+1, so it adds nothing and returns on its first pass.
                subSelect(vStr,chars,i+1, index+1,buf,k);
            }else{
                return;
            }
        }
    }
    /**
     * @Description 返回回应程度
     * @return String
     */
    public static String getZwcd(Object object) {
        if (object == null || "".equals(object)) {
            return "";
        }
        double val=0d;
        try {
            // Anything whose text does not parse as a double returns an empty label.
            val = Double.parseDouble(object.toString());
        } catch (Exception e) {
            return "";
        }

        // The bands are half-open, [0.6,0.75) and [0.75,0.85), with 1 included in the top band.
        // Values above 1, or NaN, fall through to "".
        if (val < 0.6) {
            return "薄弱";
        } else if (val >= 0.6 && val < 0.75) {
            return "有待加强";
        } else if (val >= 0.75 && val < 0.85) {
            return "良好";
        } else if (val >= 0.85 && val <= 1) {
            return "优秀";
        }
        return "";
    }
    /**
     * 替换字符串中的字符
     *
     * @return String
     */
    public static String getReplaceString(String str, String[] regex,
                                          String[] replacement) {
        String result = str;
        if (str != null && regex != null && replacement != null) {
            result = str.toString();
            for (int i = 0; i < regex.length; i++) {
                // Patterns run in order, each on the previous output, using regex semantics for
                // both pattern and replacement. Patterns beyond the end of the replacement array
                // reuse its only element when it has exactly one, and are skipped otherwise.
                if (i < replacement.length) {
                    result = result.replaceAll(regex[i], replacement[i]);
                } else if (replacement.length == 1) {
                    result = result.replaceAll(regex[i], replacement[0]);
                }
            }
        }
        return result;
    }

    /**
     * 删除字符串中的字符
     *
     * @return String
     */
    public static String getRemoveString(String str, String regex[]) {
        // A single empty replacement makes every pattern a deletion through the one-element rule
        // in getReplaceString.
        String[] toReplace = new String[]{""};

        return getReplaceString(str, regex, toReplace);
    }

    /**
     * 获取过程学习成绩的单人赋分
     *
     * @return double
     */
    public static double getDanrScore(String danr) {
        // Scoring is reversed: the "never" answer or E scores 5, down to the "always" answer or A
        // at 1.
        if ("从不".equals(danr) || "E".equals(danr)) {
            return 5f;
        } else if ("很少".equals(danr) || "D".equals(danr)) {
            return 4f;
        } else if ("有时".equals(danr) || "C".equals(danr)) {
            return 3f;
        } else if ("经常".equals(danr) || "B".equals(danr)) {
            return 2f;
        } else if ("总是".equals(danr) || "A".equals(danr)) {
            return 1f;
        }
        // Any other value, null included, scores 0.
        return 0d;
    }

}
