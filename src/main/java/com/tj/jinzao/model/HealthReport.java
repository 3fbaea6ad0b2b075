/*
 * Holds one health report as a tree of plain mutable beans. The outer object keeps scalar report
 * fields plus references to a solutions bean, a face result bean, a tongue result bean and a list
 * of symptom beans. Nothing here computes or validates: each setter stores its argument and the
 * matching getter returns it unchanged. The outer class and every nested bean implement
 * Serializable, so a report can go through Java serialization as one object graph. That works only
 * if the Object-typed fields and the symptoms list hold serializable values at runtime.
 */
package com.tj.jinzao.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested beans, so the JVM derives one from each
 * class's shape. Adding, removing or retyping a field changes that value, and previously
 * serialized reports then fail to deserialize with InvalidClassException.
 */
public class HealthReport implements Serializable{

    private String tongue_photo_url;
    private String time;
    private String display_time;
    private String health_status_text;
    /**
     * A primitive float, so it starts at 0.0 and an unset score cannot be told apart from a real
     * zero. toString prints it with a decimal part, so a score of 85 appears as health_score=85.0.
     */
    private float health_score;
    private String face_photo_url;
    private String display_id;
    private String user_info;
    /**
     * A primitive int that defaults to 0, so a report whose id was never set reads as id 0.
     */
    private int id;
    /**
     * Null until setSolutions is called; toString then prints solutions=null rather than throwing.
     */
    private SolutionsBean solutions;
    private FaceResultBean face_result;
    /**
     * A primitive int, so it reads 0 when never set, the same as an explicit index of 0.
     */
    private int health_status_index;
    /**
     * Typed as Object, so any value is accepted and callers must cast it. Serializing the report
     * throws NotSerializableException if the value held here is not serializable.
     */
    private Object owner;
    private TongueResultBean tongue_result;
    private String report_url;
    /**
     * The list passed to setSymptoms is stored as is, and getSymptoms hands back that same list,
     * so a caller's edits to it change this report. It stays null until set.
     */
    private List<SymptomsBean> symptoms;

    /**
     * Groups advice sections. keys and asset_prefix are Strings, while the seven other sections
     * are typed Object, so their runtime type is whatever the setter received and readers must
     * inspect or cast it before use.
     */
    public static class SolutionsBean implements Serializable {

        private String keys;
        private Object health_principle;
        private Object symptom_definition;
        private Object diet_therapy;
        private Object prescription;
        private Object massage;
        private Object herb_tea;
        private Object health_guidance;
        private String asset_prefix;

        @Override
        public String toString() {
            // String fields are wrapped in single quotes and Object fields are not, so a null keys
            // prints as keys='null' while a null massage prints as massage=null.
            return "SolutionsBean{" +
                    "keys='" + keys + '\'' +
                    ", health_principle=" + health_principle +
                    ", symptom_definition=" + symptom_definition +
                    ", diet_therapy=" + diet_therapy +
                    ", prescription=" + prescription +
                    ", massage=" + massage +
                    ", herb_tea=" + herb_tea +
                    ", health_guidance=" + health_guidance +
                    ", asset_prefix='" + asset_prefix + '\'' +
                    '}';
        }

        public String getKeys() {
            return keys;
        }

        public void setKeys(String keys) {
            this.keys = keys;
        }

        /**
         * Returns the stored Object as is; any cast to a concrete type is the caller's job and
         * fails at runtime if the type differs.
         */
        public Object getHealth_principle() {
            return health_principle;
        }

        public void setHealth_principle(Object health_principle) {
            this.health_principle = health_principle;
        }

        public Object getSymptom_definition() {
            return symptom_definition;
        }

        public void setSymptom_definition(Object symptom_definition) {
            this.symptom_definition = symptom_definition;
        }

        public Object getDiet_therapy() {
            return diet_therapy;
        }

        public void setDiet_therapy(Object diet_therapy) {
            this.diet_therapy = diet_therapy;
        }

        public Object getPrescription() {
            return prescription;
        }

        public void setPrescription(Object prescription) {
            this.prescription = prescription;
        }

        public Object getMassage() {
            return massage;
        }

        public void setMassage(Object massage) {
            this.massage = massage;
        }

        public Object getHerb_tea() {
            return herb_tea;
        }

        public void setHerb_tea(Object herb_tea) {
            this.herb_tea = herb_tea;
        }

        public Object getHealth_guidance() {
            return health_guidance;
        }

        public void setHealth_guidance(Object health_guidance) {
            this.health_guidance = health_guidance;
        }

        /**
         * Returned unchanged; no separator or trailing character is added here, so any joining
         * with another string is up to the caller.
         */
        public String getAsset_prefix() {
            return asset_prefix;
        }

        public void setAsset_prefix(String asset_prefix) {
            this.asset_prefix = asset_prefix;
        }
    }

    /**
     * Holds numeric results in primitive fields, all ints except gloss_indicator. Because
     * primitives default to zero, a result that was never set reads as 0 or 0.0 rather than null.
     */
    public static class FaceResultBean implements Serializable {

        private int face_L;
        private int face_a;
        private int lip_L;
        private int faceGloss;
        /**
         * The only double in this bean, so it keeps a fractional part that the int fields cannot.
         */
        private double gloss_indicator;
        private int lip_a;
        private int faceDetectRes;
        private int lipColor;
        private int face_b;
        private int lipDetectRes;
        private int faceColor;
        private int lip_b;

        public int getFace_L() {
            return face_L;
        }

        public void setFace_L(int face_L) {
            this.face_L = face_L;
        }

        public int getFace_a() {
            return face_a;
        }

        public void setFace_a(int face_a) {
            this.face_a = face_a;
        }

        public int getLip_L() {
            return lip_L;
        }

        public void setLip_L(int lip_L) {
            this.lip_L = lip_L;
        }

        public int getFaceGloss() {
            return faceGloss;
        }

        public void setFaceGloss(int faceGloss) {
            this.faceGloss = faceGloss;
        }

        public double getGloss_indicator() {
            return gloss_indicator;
        }

        public void setGloss_indicator(double gloss_indicator) {
            this.gloss_indicator = gloss_indicator;
        }

        public int getLip_a() {
            return lip_a;
        }

        public void setLip_a(int lip_a) {
            this.lip_a = lip_a;
        }

        public int getFaceDetectRes() {
            return faceDetectRes;
        }

        public void setFaceDetectRes(int faceDetectRes) {
            this.faceDetectRes = faceDetectRes;
        }

        public int getLipColor() {
            return lipColor;
        }

        public void setLipColor(int lipColor) {
            this.lipColor = lipColor;
        }

        public int getFace_b() {
            return face_b;
        }

        public void setFace_b(int face_b) {
            this.face_b = face_b;
        }

        public int getLipDetectRes() {
            return lipDetectRes;
        }

        public void setLipDetectRes(int lipDetectRes) {
            this.lipDetectRes = lipDetectRes;
        }

        public int getFaceColor() {
            return faceColor;
        }

        public void setFaceColor(int faceColor) {
            this.faceColor = faceColor;
        }

        public int getLip_b() {
            return lip_b;
        }

        public void setLip_b(int lip_b) {
            this.lip_b = lip_b;
        }

        @Override
        public String toString() {
            // Lists every field in declaration order as name=value with no quoting, so an
            // untouched bean prints face_L=0 and gloss_indicator=0.0.
            return "FaceResultBean{" +
                    "face_L=" + face_L +
                    ", face_a=" + face_a +
                    ", lip_L=" + lip_L +
                    ", faceGloss=" + faceGloss +
                    ", gloss_indicator=" + gloss_indicator +
                    ", lip_a=" + lip_a +
                    ", faceDetectRes=" + faceDetectRes +
                    ", lipColor=" + lipColor +
                    ", face_b=" + face_b +
                    ", lipDetectRes=" + lipDetectRes +
                    ", faceColor=" + faceColor +
                    ", lip_b=" + lip_b +
                    '}';
        }
    }

    /**
     * Thirteen int fields, each with its own getter and setter. crack and tongueCrack are separate
     * fields, so setting one leaves the other unchanged.
     */
    public static class TongueResultBean implements Serializable {

        private int crack;
        private int tongueDetectRes;
        private int tongueNatureColor;
        private int tongueCrack;
        private int coat_a;
        private int tongueCoatThickness;
        private int coat_b;
        private int tongueCoatColor;
        private int tongueFatThin;
        private int nature_a;
        private int nature_b;
        private int nature_L;
        private int coat_L;

        @Override
        public String toString() {
            // Prints all thirteen fields unquoted in declaration order, so an unset bean shows
            // every value as 0.
            return "TongueResultBean{" +
                    "crack=" + crack +
                    ", tongueDetectRes=" + tongueDetectRes +
                    ", tongueNatureColor=" + tongueNatureColor +
                    ", tongueCrack=" + tongueCrack +
                    ", coat_a=" + coat_a +
                    ", tongueCoatThickness=" + tongueCoatThickness +
                    ", coat_b=" + coat_b +
                    ", tongueCoatColor=" + tongueCoatColor +
                    ", tongueFatThin=" + tongueFatThin +
                    ", nature_a=" + nature_a +
                    ", nature_b=" + nature_b +
                    ", nature_L=" + nature_L +
                    ", coat_L=" + coat_L +
                    '}';
        }

        /**
         * Reads crack only; tongueCrack is read through its own getter.
         */
        public int getCrack() {
            return crack;
        }

        public void setCrack(int crack) {
            this.crack = crack;
        }

        public int getTongueDetectRes() {
            return tongueDetectRes;
        }

        public void setTongueDetectRes(int tongueDetectRes) {
            this.tongueDetectRes = tongueDetectRes;
        }

        public int getTongueNatureColor() {
            return tongueNatureColor;
        }

        public void setTongueNatureColor(int tongueNatureColor) {
            this.tongueNatureColor = tongueNatureColor;
        }

        public int getTongueCrack() {
            return tongueCrack;
        }

        public void setTongueCrack(int tongueCrack) {
            this.tongueCrack = tongueCrack;
        }

        public int getCoat_a() {
            return coat_a;
        }

        public void setCoat_a(int coat_a) {
            this.coat_a = coat_a;
        }

        public int getTongueCoatThickness() {
            return tongueCoatThickness;
        }

        public void setTongueCoatThickness(int tongueCoatThickness) {
            this.tongueCoatThickness = tongueCoatThickness;
        }

        public int getCoat_b() {
            return coat_b;
        }

        public void setCoat_b(int coat_b) {
            this.coat_b = coat_b;
        }

        public int getTongueCoatColor() {
            return tongueCoatColor;
        }

        public void setTongueCoatColor(int tongueCoatColor) {
            this.tongueCoatColor = tongueCoatColor;
        }

        public int getTongueFatThin() {
            return tongueFatThin;
        }

        public void setTongueFatThin(int tongueFatThin) {
            this.tongueFatThin = tongueFatThin;
        }

        public int getNature_a() {
            return nature_a;
        }

        public void setNature_a(int nature_a) {
            this.nature_a = nature_a;
        }

        public int getNature_b() {
            return nature_b;
        }

        public void setNature_b(int nature_b) {
            this.nature_b = nature_b;
        }

        public int getNature_L() {
            return nature_L;
        }

        public void setNature_L(int nature_L) {
            this.nature_L = nature_L;
        }

        public int getCoat_L() {
            return coat_L;
        }

        public void setCoat_L(int coat_L) {
            this.coat_L = coat_L;
        }
    }

    /**
     * One named entry with an int score; the report keeps these in the order of the symptoms list.
     */
    public static class SymptomsBean implements Serializable {

        private String name;
        private int score;

        @Override
        public String toString() {
            // Quotes the name but not the score, so name "x" with score 3 prints
            // SymptomsBean{name='x', score=3}. Inside the report this string appears through
            // List.toString, for example symptoms=[SymptomsBean{name='x', score=3}].
            return "SymptomsBean{" +
                    "name='" + name + '\'' +
                    ", score=" + score +
                    '}';
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }

    @Override
    public String toString() {
        // Builds the string by calling each child's own toString: solutions, face_result,
        // tongue_result, owner and every element of symptoms. The result therefore grows with the
        // number of symptoms. Null children print as null, and String fields that are null print
        // as 'null' in quotes.
        return "HealthReport{" +
                "tongue_photo_url='" + tongue_photo_url + '\'' +
                ", time='" + time + '\'' +
                ", display_time='" + display_time + '\'' +
                ", health_status_text='" + health_status_text + '\'' +
                ", health_score=" + health_score +
                ", face_photo_url='" + face_photo_url + '\'' +
                ", display_id='" + display_id + '\'' +
                ", user_info='" + user_info + '\'' +
                ", id=" + id +
                ", solutions=" + solutions +
                ", face_result=" + face_result +
                ", health_status_index=" + health_status_index +
                ", owner=" + owner +
                ", tongue_result=" + tongue_result +
                ", report_url='" + report_url + '\'' +
                ", symptoms=" + symptoms +
                '}';
    }

    public String getTongue_photo_url() {
        return tongue_photo_url;
    }

    public void setTongue_photo_url(String tongue_photo_url) {
        this.tongue_photo_url = tongue_photo_url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDisplay_time() {
        return display_time;
    }

    public void setDisplay_time(String display_time) {
        this.display_time = display_time;
    }

    public String getHealth_status_text() {
        return health_status_text;
    }

    public void setHealth_status_text(String health_status_text) {
        this.health_status_text = health_status_text;
    }

    /**
     * Returns the raw float; any rounding for display is done by the caller.
     */
    public float getHealth_score() {
        return health_score;
    }

    public void setHealth_score(float health_score) {
        this.health_score = health_score;
    }

    public String getFace_photo_url() {
        return face_photo_url;
    }

    public void setFace_photo_url(String face_photo_url) {
        this.face_photo_url = face_photo_url;
    }

    public String getDisplay_id() {
        return display_id;
    }

    public void setDisplay_id(String display_id) {
        this.display_id = display_id;
    }

    public String getUser_info() {
        return user_info;
    }

    public void setUser_info(String user_info) {
        this.user_info = user_info;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * May return null when no solutions were set, so callers should check before reading nested
     * sections.
     */
    public SolutionsBean getSolutions() {
        return solutions;
    }

    public void setSolutions(SolutionsBean solutions) {
        this.solutions = solutions;
    }

    public FaceResultBean getFace_result() {
        return face_result;
    }

    public void setFace_result(FaceResultBean face_result) {
        this.face_result = face_result;
    }

    public int getHealth_status_index() {
        return health_status_index;
    }

    public void setHealth_status_index(int health_status_index) {
        this.health_status_index = health_status_index;
    }

    /**
     * Returns an Object of unknown type; callers must check or cast it themselves.
     */
    public Object getOwner() {
        return owner;
    }

    public void setOwner(Object owner) {
        this.owner = owner;
    }

    /**
     * Null until setTongue_result is called; the returned bean is the stored instance, so changing
     * it changes this report.
     */
    public TongueResultBean getTongue_result() {
        return tongue_result;
    }

    public void setTongue_result(TongueResultBean tongue_result) {
        this.tongue_result = tongue_result;
    }

    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    /**
     * Returns the stored list itself, or null if none was set, so callers iterating it must handle
     * null.
     */
    public List<SymptomsBean> getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(List<SymptomsBean> symptoms) {
        this.symptoms = symptoms;
    }
}
