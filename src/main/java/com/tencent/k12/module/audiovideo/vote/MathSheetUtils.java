/*
 * Holds the current math answer sheet state in static fields shared across the process: the
 * student's answer, the right answer and whether committing is allowed.
 */
package com.tencent.k12.module.audiovideo.vote;

public class MathSheetUtils {

    private static String studentAnswer = "";
    private static String rightAnswer = "";
    private static boolean canCommitted = false;

    public static String getStudentAnswer(){
        return studentAnswer;
    }

    public static void setStudentAnswer(String uStudentAnswer){
        studentAnswer = uStudentAnswer;
    }

    public static String getRightAnswer(){
        return rightAnswer;
    }

    public static void setRightAnswer(String uRightAnswer){
        rightAnswer = uRightAnswer;
    }

    /**
     * 是否回答正确
     * @return 回答是否正确
     */
    public static boolean isCorrect(){

        // An empty student answer is never correct, even when the right answer is also empty; a
        // null student answer would throw here.
        if (!studentAnswer.isEmpty()){

            return studentAnswer.equals(rightAnswer);
        }else {

            return false;
        }

    }

    /**
     * Resets all three values to their initial state.
     */
    public static void clearData(){

        studentAnswer = "";
        rightAnswer = "";
        canCommitted = false;

    }

    public static boolean isCanCommitted() {
        return canCommitted;
    }

    public static void setCanCommitted(boolean canCommitted) {
        MathSheetUtils.canCommitted = canCommitted;
    }
}
