// Stand-in AI repair guide: no model behind it; it builds a guide from fixed steps for the category
// and the description it is given.
package stubs

object RepairGuideAi {
    private val categories = mapOf(
        "hvac" to ("تكييف" to "نظّف الفلاتر وافحص التصريف وضغط الغاز والمروحة."),
        "electrical" to ("كهرباء" to "افصل القاطع وتأكد من انعدام الجهد، ثم افحص التوصيلات والقواطع."),
        "plumbing" to ("سباكة" to "أغلق المحبس، ثم افحص الوصلات واستبدل الجلدة أو الوصلة التالفة."),
        "elevator" to ("مصاعد" to "أوقف المصعد وتأكد من عدم وجود محتجزين، ثم افحص الأبواب وسجّل رمز العطل."),
        "fire" to ("أنظمة إطفاء" to "أبلغ غرفة التحكم، ثم افحص ضغط الشبكة والطفايات والكواشف."),
        "civil" to ("أعمال مدنية" to "اعزل المنطقة وحدّد سبب التلف (رطوبة، هبوط، صدمة) ثم رمّم."),
        "cleaning" to ("نظافة" to "استخدم المنظف المناسب للسطح وضع لوحة تحذير من الانزلاق."),
        "security" to ("أمن وسلامة" to "افحص الأقفال والكاميرات والإنارة ووثّق الملاحظات."),
        "network" to ("شبكات" to "أعد تشغيل جهاز الشبكة وافحص الكوابل والمنافذ والمؤشرات."),
    )

    fun guide(category: String, description: String): Map<String, String> {
        val (ar, step) = categories[category] ?: ("عام" to "حدّد مصدر المشكلة بالفحص النظري.")
        val guide = "دليل إصلاح — $ar\nالمشكلة: ${description.trim()}\n1. أمّن المكان وافصل مصدر الخطر قبل البدء.\n2. $step\n" +
            "3. أصلح أو استبدل الجزء المتضرر ثم اختبر.\n4. إن استمرت المشكلة فارفعها للمشرف مع صور قبل وبعد."
        return mapOf("category" to category, "category_ar" to ar, "guide" to guide)
    }
}
