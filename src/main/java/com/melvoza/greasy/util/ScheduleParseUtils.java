/*
 * Turns a free-form Chinese reminder sentence into a ScheduleData with a repeat kind, a repeat
 * string, an HH:mm time and a sorted list of yyyy-MM-dd dates. parseSchedule first rewrites
 * Chinese numerals as Arabic digits and picks the repeat kind from 每 phrases. It then collects
 * dates in stages: explicit dates and day ranges, relative words, weekday phrases, a clock time or
 * period word, and finally bare durations. The stages share the instance fields dateList,
 * weekDays, repeatType and pendingTime, and each stage reads what earlier ones wrote. pendingTime,
 * weekDays and dateList are cleared before each call returns, and calendar is reset when a call
 * starts.
 */
package com.melvoza.greasy.util;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * # Description: 日程解析
 */
public final class ScheduleParseUtils {
    public static ScheduleParseUtils sInstance;
    /**
     * Every entry of dateList uses this pattern, and hasFutureDate and the range expansion parse
     * entries back with it.
     */
    public final SimpleDateFormat dateFormat;
    /**
     * Dates gathered during one parse as yyyy-MM-dd strings. It may hold duplicates until the
     * final TreeSet step, and it is emptied before parseSchedule returns.
     */
    public final ArrayList dateList;
    /**
     * Set to the current moment at the start of each parse. It supplies the current hour for the
     * time rules and the fallback date when nothing else yields a date.
     */
    public final Calendar calendar;
    /**
     * 16 once, 17 daily, 18 weekly, 19 monthly, 20 yearly, the same numbers as the ScheduleData
     * constants. It starts at -1 and each parse overwrites it.
     */
    public int repeatType;
    /**
     * HH:mm text of the chosen time. An empty value means no stage has produced a time yet.
     */
    public String pendingTime;
    /**
     * Weekday numbers from 1 for Monday to 7 for Sunday, without duplicates, in the order they
     * first appear in the text.
     */
    public ArrayList weekDays;
    public final SimpleDateFormat timeFormat;

    public ScheduleParseUtils() {
        this.calendar = Calendar.getInstance();
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.timeFormat = new SimpleDateFormat("HH:mm");
        this.repeatType = -1;
        this.pendingTime = "";
        this.dateList = new ArrayList();
        this.weekDays = new ArrayList();
    }

    /**
     * 未指明上午/下午时，按当前小时推断目标小时（必要时顺延到第二天）
     */
    public static void adjustHour(Calendar calendar, int hour, int currentHour) {
        // hour is read as a clock value that may lack its half of day, and currentHour runs from 0
        // to 23. At 15:00, 8 becomes 20:00 today and 2 becomes 02:00 tomorrow. 20 stays 20:00
        // today, 14 becomes 14:00 tomorrow, and 12 becomes midnight tomorrow. If hour equals
        // currentHour - 12, or equals a currentHour above 12, no branch applies and the calendar's
        // hour is left as it was.
        if (currentHour >= 12) {
            if (hour < 12 && hour < currentHour - 12) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.HOUR_OF_DAY, hour);
            } else if (hour < 12 && hour > currentHour - 12) {
                calendar.set(Calendar.HOUR_OF_DAY, hour + 12);
            } else if (hour > 12 && hour < currentHour) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.HOUR_OF_DAY, hour);
            } else if (hour > 12 && hour > currentHour) {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
            } else if (hour == 12 && currentHour < 12) {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
            } else if (hour == 12 && currentHour >= 12) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
            }
        } else if (hour < 12 && hour < currentHour) {
            calendar.set(Calendar.HOUR_OF_DAY, hour + 12);
        } else if (hour < 12 && hour > currentHour) {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
        }
    }

    /**
     * Each entry parses to midnight of its day, so a date for today only counts if target is at or
     * before today's midnight. In practice the check asks whether a later day has already been
     * collected.
     */
    public final boolean hasFutureDate(Calendar target) {
        try {
            Iterator iterator = this.dateList.iterator();

            while (iterator.hasNext()) {
                String date = (String) iterator.next();
                if (this.dateFormat.parse(date).getTime() >= target.getTimeInMillis()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 将中文数字转换为整数，无法识别时返回 -1
     */
    public static int parseChineseNumber(String text) {
        // The recursive calls below can reach this case, and it also gives -1 for any empty input.
        if (text.isEmpty()) {
            return -1;
        }

        // Units are tried from largest to smallest, and the first one present splits the text into
        // a multiplier prefix and a remainder. For 三百二十五, 百 splits it into 三 and 二十五. The
        // remainder splits at 十 into 2 * 10 + 5 = 25, which gives 3 * 100 + 25 = 325.
        Iterator units = Arrays.asList("亿", "万", "千", "百", "十").iterator();

        while (units.hasNext()) {
            String unit = (String) units.next();
            int index = text.indexOf(unit);
            if (index != -1) {
                // An empty prefix counts as one, so 十五 gives 1 * 10 + 5 = 15 and a lone 十 gives
                // 10.
                String prefix = "一";
                if (!text.substring(0, index).isEmpty()) {
                    prefix = text.substring(0, index);
                }

                String rest = text.substring(index + 1);
                int multiplier = 1;
                switch (unit) {
                    case "万":
                        multiplier = 10000;
                        break;
                    case "亿":
                        multiplier = 100000000;
                        break;
                    case "十":
                        multiplier = 10;
                        break;
                    case "千":
                        multiplier = 1000;
                        break;
                    case "百":
                        multiplier = 100;
                        break;
                    default:
                        break;
                }

                int restValue = rest.isEmpty() ? 0 : parseChineseNumber(rest);
                return parseChineseNumber(prefix) * multiplier + restValue;
            }
        }

        if (text.equals("零")) {
            return 0;
        }

        // Only the single characters 一 to 九 map to values. Any other text that holds no unit and
        // is not 零, such as a punctuation mark, returns -1.
        HashMap digits = new HashMap();
        digits.put("一", 1);
        digits.put("二", 2);
        digits.put("三", 3);
        digits.put("四", 4);
        digits.put("五", 5);
        digits.put("六", 6);
        digits.put("七", 7);
        digits.put("八", 8);
        digits.put("九", 9);
        Integer value = (Integer) digits.get(text);
        if (value == null) {
            return -1;
        }

        return value;
    }

    public final ScheduleData parseSchedule(String content) {
        // Later stages read this as the start time of the parse for the current hour and the
        // fallback date.
        this.calendar.setTimeInMillis(System.currentTimeMillis());
        ScheduleData data = new ScheduleData();
        data.setContent(content);

        // 大写数字与“两”统一为小写数字
        StringBuilder normalized = new StringBuilder();
        // The text is rewritten one character at a time, so each replace chain touches a single
        // character. The financial forms and 两 become plain numerals, so 两点 becomes 二点.
        for (int i = 0; i < content.length(); i++) {
            normalized.append(content.substring(i, i + 1).replace("仟", "千").replace("佰", "百").replace("拾", "十").replace("玖", "九").replace("捌", "八").replace("柒", "七").replace("陆", "六").replace("伍", "五").replace("肆", "四").replace("叁", "三").replace("贰", "二").replace("两", "二").replace("壹", "一"));
        }

        String text = normalized.toString();
        // Finds runs of two or three numerals that are not directly preceded by a weekday word, so
        // that they can be turned into one number. Weekday numerals are left for the per-character
        // pass further down.
        Matcher numberMatcher = Pattern.compile("(?<!周|星期|礼拜)[一二三四五六七八九十]{2,3}").matcher(text);
        // Longer runs are replaced first so that a shorter run never splits a longer one.
        TreeMap numbers = new TreeMap(new Comparator<String>() {
            @Override
            public int compare(String left, String right) {
                // Keys of equal length are ordered by text, so only identical strings share an
                // entry, and a run that occurs twice is stored once.
                return left.length() != right.length() ? right.length() - left.length() : left.compareTo(right);
            }
        });

        // 两到三位的中文数字（如“二十三”）先整体换算
        while (numberMatcher.find()) {
            String group = numberMatcher.group();
            char[] digitChars = new char[]{'一', '二', '三', '四', '五', '六', '七', '八', '九'};
            char[] tenChars = new char[]{'十'};
            // total holds finished parts, current holds the value being built, and tenCount marks
            // a 十 not yet folded in. For 二十三: 二 sets current to 2, 十 makes it 20, and 三 moves 20
            // into total and sets current to 3. The last character adds 3, giving 23. For 十五,
            // current starts at 1, so 十 makes 10 and the result is 15.
            int total = 0;
            int tenCount = 0;
            int current = 1;

            for (int i = 0; i < group.length(); i++) {
                char ch = group.charAt(i);
                boolean isDigit = false;

                for (int j = 0; j < 9; j++) {
                    if (ch == digitChars[j]) {
                        if (tenCount != 0) {
                            total += current;
                            tenCount = 0;
                        }

                        current = j + 1;
                        isDigit = true;
                        break;
                    }
                }

                if (!isDigit && ch == tenChars[0]) {
                    current *= 10;
                    tenCount++;
                }

                // The last character always flushes current into total, so 三十 ends as 30.
                if (i == group.length() - 1) {
                    total += current;
                }
            }

            numbers.put(group, total);
        }

        // The keys contain only numeral characters, so using them as regular expressions in
        // replaceAll matches them literally. Longest-first order replaces 二十三 before 二十 could
        // split it.
        Iterator entries = numbers.entrySet().iterator();

        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            if (text.contains((String) entry.getKey())) {
                text = text.replaceAll((String) entry.getKey(), ((Integer) entry.getValue()).toString());
            }
        }

        // 余下的单个中文数字逐字转换
        StringBuilder converted = new StringBuilder();
        // Only single characters are left to convert here. 十 becomes 10, 零 becomes 0, and anything
        // that is not a numeral is copied unchanged.
        for (int i = 0; i < text.length(); i++) {
            int number = parseChineseNumber(text.substring(i, i + 1));
            if (number > -1) {
                converted.append(number);
            } else {
                converted.append(text.charAt(i));
            }
        }

        String convertedText = converted.toString();
        int type = 16;
        // The lookahead followed by .* turns matches() into a contains test. The checks run in
        // order, so text with both 每天 and 每周 counts as daily.
        if (convertedText.matches("(?=.*每天).*")) {
            type = 17;
        } else if (convertedText.matches("(?=.*每月).*|(?=.*每1个月).*")) {
            type = 19;
        } else if (convertedText.matches("(?=.*每年).*|(?=.*每1年).*")) {
            type = 20;
        } else if (convertedText.matches("(?=.*每周).*|(?=.*每1周).*|(?=.*每个周).*|(?=.*每1个周).*|(?=.*每礼拜).*|(?=.*每1礼拜).*|(?=.*每个礼拜).*|(?=.*每1个礼拜).*|(?=.*每星期).*|(?=.*每1星期).*|(?=.*每个星期).*|(?=.*每1个星期).*")) {
            type = 18;
        }

        this.repeatType = type;
        // Removes ASCII and full-width punctuation and spaces so the patterns below see unbroken
        // text. The colon is not in the set, so 8:30 keeps its separator for the time pattern.
        String cleaned = convertedText.replaceAll("[`~!@#$%^&*()+=|{}';',\\[\\].<>/?~！@#￥%……& *（）——+|{}【】‘；”“’。，、？|-]", "");

        // 日期
        Matcher dateMatcher = Pattern.compile("[0-9]{0,4}年[0-9]{0,2}月[0-9]{1,2}(号|日)|[0-9]{0,4}年[0-9]{0,2}月[0-9]{0,2}|[0-9]{1,2}月[0-9]{1,2}(号|日)|[0-9]{1,2}月[0-9]{0,2}|(下个月|下1个月)[0-9]{1,2}(号|日)|[0-9]{1,2}(号|日)").matcher(cleaned);
        ArrayList dateTexts = new ArrayList();

        while (dateMatcher.find()) {
            dateTexts.add(dateMatcher.group());
        }

        // dateCalendar starts at now and is reset to now after each date, so any year, month or
        // day missing from a date text comes from today.
        Calendar dateCalendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        Iterator dateIterator = dateTexts.iterator();

        while (dateIterator.hasNext()) {
            String dateText = (String) dateIterator.next();
            Matcher yearMatcher = Pattern.compile("\\d{2,4}(?=年)").matcher(dateText);
            if (yearMatcher.find()) {
                // Three or four digits are used as the year. Two digits keep the current century,
                // so 25 becomes 2025 in any year of the 2000s.
                int year = Integer.parseInt(yearMatcher.group());
                if (year / 100 > 0) {
                    dateCalendar.set(Calendar.YEAR, year);
                } else {
                    dateCalendar.set(Calendar.YEAR, dateCalendar.get(Calendar.YEAR) / 100 * 100 + year);
                }
            }

            Matcher monthMatcher = Pattern.compile("\\d{1,2}(?=月)").matcher(dateText);
            if (monthMatcher.find()) {
                // Calendar months count from 0, so 3 becomes 2.
                dateCalendar.set(Calendar.MONTH, Integer.parseInt(monthMatcher.group()) - 1);
            } else if (this.dateList.size() > 0) {
                String lastDate = (String) this.dateList.get(this.dateList.size() - 1);

                try {
                    Date parsed = this.dateFormat.parse(lastDate);
                    Calendar lastCalendar = Calendar.getInstance();
                    lastCalendar.setTime(parsed);
                    dateCalendar.set(Calendar.MONTH, lastCalendar.get(Calendar.MONTH));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (Pattern.compile("(下个月|下1个月)[0-9]{0,2}(号|日)").matcher(dateText).find()) {
                // Sets the month to one past the current month. Calendar is lenient by default, so
                // a value of 12 rolls over into January of the next year.
                dateCalendar.set(Calendar.MONTH, now.get(Calendar.MONTH) + 1);
            }

            int currentRepeatType = this.repeatType;
            // The day is the number after 月 or the number before 日 or 号.
            Matcher dayMatcher = Pattern.compile("(?<=月)\\d{1,2}(?=[日号]?)|\\d{1,2}(?=[日号])").matcher(dateText);
            if (dayMatcher.find()) {
                int day = Integer.parseInt(dayMatcher.group());
                if (currentRepeatType == 19) {
                    // 每月重复时跳到天数足够的月份
                    for (int maxDay = dateCalendar.getActualMaximum(5); maxDay < day; maxDay = dateCalendar.getActualMaximum(5)) {
                        dateCalendar.set(Calendar.MONTH, dateCalendar.get(Calendar.MONTH) + 1);
                    }
                }

                dateCalendar.set(Calendar.DAY_OF_MONTH, day);
            }

            this.dateList.add(this.dateFormat.format(dateCalendar.getTimeInMillis()));
            dateCalendar.setTime(now.getTime());
        }

        // Exactly two dates plus a range pattern such as 5号到10号 mean every day from the first
        // through the second.
        if (this.dateList.size() == 2) {
            // 日期区间，如“5号到10号”
            try {
                Matcher rangeMatcher = Pattern.compile("[0-9]{1,2}(号|日)(到|至)[0-9]{1,2}月[0-9]{1,2}(号|日)|[0-9]{1,2}(号|日)(到|至)[0-9]{1,2}(号|日)|[0-9]{1,2}(号|日)(到|至)(下个月|下1个月)[0-9]{1,2}(号|日)").matcher(cleaned);
                if (rangeMatcher.find()) {
                    String first = (String) this.dateList.get(0);
                    String second = (String) this.dateList.get(1);
                    Calendar start = Calendar.getInstance();
                    Calendar end = Calendar.getInstance();
                    start.setTime(this.dateFormat.parse(first));
                    end.setTime(this.dateFormat.parse(second));
                    String startText = this.dateFormat.format(start.getTime());
                    if (!this.dateList.contains(startText)) {
                        this.dateList.add(startText);
                    }

                    // An end date before the start, as in 25号到5号, is moved forward one month at a
                    // time. The last entry in the list is replaced each time, so the range ends on
                    // the 5th of the next month.
                    while (start.getTimeInMillis() > end.getTimeInMillis()) {
                        end.set(Calendar.MONTH, end.get(Calendar.MONTH) + 1);
                        this.dateList.remove(this.dateList.size() - 1);
                        this.dateList.add(this.dateFormat.format(end.getTimeInMillis()));
                    }

                    // Fills the days strictly between start and end. For 5号到8号 the list 5, 8 gains
                    // 6 and 7.
                    start.set(Calendar.DAY_OF_MONTH, start.get(Calendar.DAY_OF_MONTH) + 1);

                    while (start.getTimeInMillis() < end.getTimeInMillis()) {
                        String between = this.dateFormat.format(start.getTime());
                        if (!this.dateList.contains(between)) {
                            this.dateList.add(between);
                        }

                        start.set(Calendar.DAY_OF_MONTH, start.get(Calendar.DAY_OF_MONTH) + 1);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (this.dateList.isEmpty()) {
            // 相对日期，如“明天”“3天后”
            Matcher relativeMatcher = Pattern.compile("(明晚|明天|后天|大后天|半个小时后|半小时后|半天后|半天)|(\\d{1,}天后)|(\\d{1,}分钟后)|(\\d{1,}小时后)|(\\d{1,}个小时后)").matcher(cleaned);
            ArrayList relativeTexts = new ArrayList();

            while (relativeMatcher.find()) {
                relativeTexts.add(relativeMatcher.group());
            }

            if (!relativeTexts.isEmpty()) {
                String relative = (String) relativeTexts.get(0);
                switch (relative) {
                    case "半个小时后":
                    case "半小时后":
                        // Minute and hour offsets also fix pendingTime, because they name an exact
                        // clock time.
                        dateCalendar.set(Calendar.MINUTE, dateCalendar.get(Calendar.MINUTE) + 30);
                        this.pendingTime = this.timeFormat.format(dateCalendar.getTime());
                        break;
                    case "半天":
                    case "半天后":
                        // 半天 counts as six hours from now.
                        dateCalendar.set(Calendar.HOUR_OF_DAY, dateCalendar.get(Calendar.HOUR_OF_DAY) + 6);
                        this.pendingTime = this.timeFormat.format(dateCalendar.getTime());
                        break;
                    case "后天":
                        dateCalendar.set(Calendar.DAY_OF_MONTH, dateCalendar.get(Calendar.DAY_OF_MONTH) + 2);
                        break;
                    case "明天":
                    case "明晚":
                        dateCalendar.set(Calendar.DAY_OF_MONTH, dateCalendar.get(Calendar.DAY_OF_MONTH) + 1);
                        break;
                    case "大后天":
                        dateCalendar.set(Calendar.DAY_OF_MONTH, dateCalendar.get(Calendar.DAY_OF_MONTH) + 3);
                        break;
                    default:
                        // Covers N天后, N分钟后 and N小时后. The day form also sets pendingTime to the
                        // current clock time.
                        Matcher amountMatcher = Pattern.compile("\\d{1,}").matcher(relative);
                        if (amountMatcher.find()) {
                            int amount = Integer.parseInt(amountMatcher.group());
                            if (relative.contains("分钟")) {
                                dateCalendar.set(Calendar.MINUTE, dateCalendar.get(Calendar.MINUTE) + amount);
                                this.pendingTime = this.timeFormat.format(dateCalendar.getTime());
                            } else if (relative.contains("小时")) {
                                dateCalendar.set(Calendar.HOUR_OF_DAY, dateCalendar.get(Calendar.HOUR_OF_DAY) + amount);
                                this.pendingTime = this.timeFormat.format(dateCalendar.getTime());
                            } else if (relative.contains("天")) {
                                dateCalendar.set(Calendar.DAY_OF_MONTH, dateCalendar.get(Calendar.DAY_OF_MONTH) + amount);
                                this.pendingTime = this.timeFormat.format(dateCalendar.getTime());
                            }
                        }
                        break;
                }

                // Minute or hour offsets can cross midnight, so at 23:50, 20分钟后 records tomorrow's
                // date.
                this.dateList.add(this.dateFormat.format(dateCalendar.getTime()));
            }
        }

        // 星期
        Calendar weekCalendar = Calendar.getInstance();
        // today is kept so weekCalendar can be put back after each computed date, which makes
        // every offset count from today.
        Date today = weekCalendar.getTime();
        // Sunday words become 周7, 周末 becomes 周6, and the group words expand to comma-separated
        // weekdays. The commas keep each weekday a separate match.
        String weekText = cleaned.replaceAll("星期天|星期日|周日", "周7").replaceAll("周末", "周6").replaceAll("工作日", "周1,周2,周3,周4,周5").replaceAll("双休|休息日", "周6,周7");
        ArrayList days = new ArrayList();
        Matcher dayOfWeekMatcher = Pattern.compile("(下下个|下下|下个|下)?(星期|礼拜|周)[1-7]").matcher(weekText);

        while (dayOfWeekMatcher.find()) {
            // Only the weekday digit is kept, so 下周3 and 周3 both give 3.
            int day = Integer.parseInt(dayOfWeekMatcher.group().replaceAll("[^0-9]", ""));
            if (!days.contains(day)) {
                days.add(day);
            }
        }

        this.weekDays = days;
        // 周一为 1，周日为 7
        int todayOfWeek = weekCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (todayOfWeek == 0) {
            todayOfWeek = 7;
        }

        // selectedDays is the same list object as weekDays, so the edits below also change what
        // the weekly case and the time rules see.
        ArrayList selectedDays = this.weekDays;
        Matcher weekRangeMatcher = Pattern.compile("(下下个|下下|下个|下)?(星期|周)[1-7](到|至)(下下个|下下|下个|下)?(星期|周)[1-7]").matcher(weekText);
        if (weekRangeMatcher.find()) {
            String rangeText = weekRangeMatcher.group();
            // The range start is the first weekday found and the end is the last.
            int startDay = (Integer) selectedDays.get(0);
            int endDay = (Integer) selectedDays.get(selectedDays.size() - 1);
            if (this.repeatType == 18) {
                // A range that wraps past Sunday, such as 周5到周2, gets end 9, and the loop adds 5,
                // 6, 7, 1, 2.
                if (startDay > endDay) {
                    endDay += 7;
                }

                // Removes the end day so that the loop adds it back in range order.
                selectedDays.remove(selectedDays.size() - 1);

                for (; startDay <= endDay; startDay++) {
                    int day = startDay % 7;
                    if (day == 0) {
                        day = 7;
                    }

                    if (!selectedDays.contains(day)) {
                        selectedDays.add(day);
                    }
                }
            } else {
                // Otherwise the range becomes concrete dates, and 下 or 下下 on either day pushes that day one
                // or two weeks out. With today Wednesday (3), 周5到下周2 gives end 9, count 5, and
                // dates from this Friday to next Tuesday. A start earlier in the week, as in
                // 周1到周5, counts back so the dates begin on this week's Monday.
                String[] rangeParts = rangeText.split("到|至");
                if (rangeParts[0].contains("下下")) {
                    startDay += 14;
                } else if (rangeParts[0].contains("下")) {
                    startDay += 7;
                }

                if (rangeParts[1].contains("下下")) {
                    endDay += 14;
                } else if (rangeParts[1].contains("下")) {
                    endDay += 7;
                }

                int count = (startDay > endDay ? endDay + 7 : endDay) - startDay + 1;
                if (startDay < todayOfWeek) {
                    int offset = todayOfWeek - startDay;

                    for (int i = 0; i < count; i++) {
                        weekCalendar.set(Calendar.DAY_OF_MONTH, weekCalendar.get(Calendar.DAY_OF_MONTH) - offset + i);
                        this.dateList.add(this.dateFormat.format(weekCalendar.getTime()));
                        // Resetting to today each time keeps offsets from adding up, and lenient
                        // set carries dates across month ends.
                        weekCalendar.setTime(today);
                    }
                } else {
                    int offset = startDay - todayOfWeek;

                    for (int i = 0; i < count; i++) {
                        weekCalendar.set(Calendar.DAY_OF_MONTH, weekCalendar.get(Calendar.DAY_OF_MONTH) + offset + i);
                        this.dateList.add(this.dateFormat.format(weekCalendar.getTime()));
                        weekCalendar.setTime(today);
                    }
                }
            }
        } else {
            Matcher weekDayMatcher = Pattern.compile("(下下个|下下|下个|下)?(星期|礼拜|周)?(星期|礼拜|周)[1-7]").matcher(weekText);
            ArrayList weekDayTexts = new ArrayList();

            while (weekDayMatcher.find()) {
                weekDayTexts.add(weekDayMatcher.group());
            }

            // A single weekday without 下 that falls earlier in the week than today goes to next
            // week, while today or a later day stays in this week. With today Thursday (4), 周2
            // gives -2 + 7 = 5 days ahead. 下下 is checked before 下, because text with 下下 also
            // contains 下.
            if (selectedDays.size() == 1) {
                String weekDayText = (String) weekDayTexts.get(0);
                int targetDay = (Integer) selectedDays.get(0);
                int offset = targetDay - todayOfWeek;
                if (!weekDayText.contains("下下个") && !weekDayText.contains("下下")) {
                    if (!weekDayText.contains("下个") && !weekDayText.contains("下")) {
                        if (todayOfWeek > targetDay) {
                            weekCalendar.set(Calendar.DAY_OF_MONTH, weekCalendar.get(Calendar.DAY_OF_MONTH) + offset + 7);
                        } else {
                            weekCalendar.set(Calendar.DAY_OF_MONTH, weekCalendar.get(Calendar.DAY_OF_MONTH) + offset);
                        }
                    } else {
                        weekCalendar.set(Calendar.DAY_OF_MONTH, weekCalendar.get(Calendar.DAY_OF_MONTH) + offset + 7);
                    }
                } else {
                    weekCalendar.set(Calendar.DAY_OF_MONTH, weekCalendar.get(Calendar.DAY_OF_MONTH) + offset + 14);
                }

                this.dateList.add(this.dateFormat.format(weekCalendar.getTime()));
                weekCalendar.setTime(today);
            } else if (selectedDays.size() >= 2) {
                if (this.repeatType != 18) {
                    selectedDays.clear();
                }

                for (int i = 0; i < weekDayTexts.size(); i++) {
                    String weekDayText = (String) weekDayTexts.get(i);
                    Matcher digitMatcher = Pattern.compile("\\d{1,2}").matcher(weekDayText);
                    if (digitMatcher.find()) {
                        int offset = Integer.parseInt(digitMatcher.group()) - todayOfWeek;
                        if (!weekDayText.contains("下下个") && !weekDayText.contains("下下")) {
                            if (!weekDayText.contains("下个") && !weekDayText.contains("下")) {
                                weekCalendar.set(Calendar.DAY_OF_MONTH, weekCalendar.get(Calendar.DAY_OF_MONTH) + offset);
                            } else {
                                weekCalendar.set(Calendar.DAY_OF_MONTH, weekCalendar.get(Calendar.DAY_OF_MONTH) + offset + 7);
                            }
                        } else {
                            weekCalendar.set(Calendar.DAY_OF_MONTH, weekCalendar.get(Calendar.DAY_OF_MONTH) + offset + 14);
                        }

                        this.dateList.add(this.dateFormat.format(weekCalendar.getTime()));
                        weekCalendar.setTime(today);
                    }
                }
            }
        }

        // 时间
        Calendar timeCalendar = Calendar.getInstance();
        // initialTime is a snapshot of this instant. Any later difference, or a matched time text,
        // is the signal that the text named a time.
        timeCalendar.set(Calendar.MINUTE, 0);
        timeCalendar.set(Calendar.SECOND, 0);
        timeCalendar.set(Calendar.MILLISECOND, 0);
        Date initialTime = timeCalendar.getTime();
        // Each time form appears in three contexts: right after a weekday, after an evening word,
        // or not preceded by a weekday word. The forms are H点M分 or 刻, H点M, H点半, H点钟 or H点, and
        // H:M. Only the first match is used.
        Matcher timeMatcher = Pattern.compile("(?<=(周|礼拜|星期)[一二三四五六日123456])[0-9]{1,2}(点钟|时|点)[0-9]{1,2}(分|分钟|刻)|(?<=(周|礼拜|星期)[一二三四五六日123456])[0-9]{1,2}(点钟|时|点)[0-9]{1,2}|(?<=(周|礼拜|星期)[一二三四五六日123456])[0-9]{1,2}(点半|点钟|时|点)|(?<=(周|礼拜|星期)[一二三四五六日123456])[0-9]{1,2}(:)[0-9]{1,2}|(明晚|晚上|下午|傍晚)[0-9]{1,2}(点钟|时|点)[0-9]{1,2}(分|分钟|刻)|(明晚|晚上|下午|傍晚)[0-9]{1,2}(点钟|时|点)[0-9]{1,2}|(明晚|晚上|下午|傍晚)[0-9]{1,2}(点半|点钟|时|点)|(明晚|晚上|下午|傍晚)[0-9]{1,2}(:)[0-9]{1,2}|(?<!周|礼拜|星期)[0-9]{1,2}(点钟|时|点)[0-9]{1,2}(分|分钟|刻)|(?<!周|礼拜|星期)[0-9]{1,2}(点钟|时|点)[0-9]{1,2}|(?<!周|礼拜|星期)[0-9]{1,2}(点半|点钟|时|点)|(?<!周|礼拜|星期)[0-9]{1,2}(:)[0-9]{1,2}").matcher(cleaned);
        ArrayList timeNumbers = new ArrayList();
        String timeText;
        if (timeMatcher.find()) {
            timeText = timeMatcher.group();
        } else {
            timeText = null;
        }

        if (timeText != null && !timeText.isEmpty()) {
            Matcher digitMatcher = Pattern.compile("\\d{1,2}").matcher(timeText);

            while (digitMatcher.find()) {
                // The first number is the hour and a second one, if present, is the minute.
                timeNumbers.add(Integer.parseInt(digitMatcher.group()));
            }

            // this.calendar is reset at the start of each parse. This hour, and the
            // fallback date at the end, therefore come from when parsing began.
            int currentHour = this.calendar.get(Calendar.HOUR_OF_DAY);
            int hour = (Integer) timeNumbers.get(0);
            int minute = timeNumbers.size() > 1 ? (Integer) timeNumbers.get(1) : 0;
            // The branch picked depends on the words in the whole text, not only in the matched
            // time.
            if (timeNumbers.size() == 1) {
                if (!cleaned.contains("下午") && !cleaned.contains("傍晚") && !cleaned.contains("晚上") && !cleaned.contains("明晚")) {
                    if (!cleaned.contains("早上") && !cleaned.contains("上午") && !cleaned.contains("清晨")) {
                        // adjustHour only guesses the half of day when no later date is collected,
                        // fewer than two weekdays remain, and the text has no 每. In any other case
                        // the hour is used as written.
                        if (!this.hasFutureDate(timeCalendar) && this.weekDays.size() < 2 && !cleaned.contains("每")) {
                            adjustHour(timeCalendar, hour, currentHour);
                        } else {
                            timeCalendar.set(Calendar.HOUR_OF_DAY, hour);
                        }
                    } else {
                        // With a morning word, an hour already passed today moves to tomorrow, so
                        // at 10:00, 早上8点 means 8:00 tomorrow.
                        if (hour < currentHour) {
                            timeCalendar.add(Calendar.DAY_OF_MONTH, 1);
                        }

                        timeCalendar.set(Calendar.HOUR_OF_DAY, hour);
                    }
                } else {
                    // Evening words move an hour of 12 or less into the afternoon, so 下午3点 becomes
                    // 15:00. 晚上12点 becomes 24, which turns into 00:00 of the next day.
                    if (hour <= 12) {
                        hour += 12;
                    }

                    if (hour >= 24) {
                        timeCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    }

                    timeCalendar.set(Calendar.HOUR_OF_DAY, hour % 24);
                }
            } else if (timeNumbers.size() == 2) {
                int hourNow = this.calendar.get(Calendar.HOUR_OF_DAY);
                if (!cleaned.contains("下午") && !cleaned.contains("傍晚") && !cleaned.contains("晚上") && !cleaned.contains("明晚")) {
                    if (!cleaned.contains("早上") && !cleaned.contains("上午") && !cleaned.contains("清晨")) {
                        if (!this.hasFutureDate(timeCalendar) && this.weekDays.size() < 2 && !cleaned.contains("每")) {
                            adjustHour(timeCalendar, hour, hourNow);
                        } else {
                            timeCalendar.set(Calendar.HOUR_OF_DAY, hour);
                        }
                    } else {
                        if (hour < hourNow) {
                            timeCalendar.add(Calendar.DAY_OF_MONTH, 1);
                        }

                        timeCalendar.set(Calendar.HOUR_OF_DAY, hour);
                    }
                } else {
                    if (hour <= 12) {
                        hour += 12;
                    }

                    if (hour >= 24) {
                        timeCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    }

                    timeCalendar.set(Calendar.HOUR_OF_DAY, hour % 24);
                }

                // A second number sets the minute, so 8点1刻 first sets the minute to 1, which the 刻
                // check below then replaces with 15.
                timeCalendar.set(Calendar.MINUTE, minute);
            }

            if (timeText.contains("点半")) {
                timeCalendar.set(Calendar.MINUTE, 30);
            } else if (timeText.contains("一刻") || timeText.contains("1刻")) {
                timeCalendar.set(Calendar.MINUTE, 15);
            }
        } else {
            // 只有时段描述时取默认钟点
            if (cleaned.contains("凌晨")) {
                timeCalendar.set(Calendar.HOUR_OF_DAY, 0);
            } else if (cleaned.contains("清晨")) {
                timeCalendar.set(Calendar.HOUR_OF_DAY, 6);
            } else if (cleaned.contains("早上")) {
                timeCalendar.set(Calendar.HOUR_OF_DAY, 8);
            } else if (cleaned.contains("上午")) {
                timeCalendar.set(Calendar.HOUR_OF_DAY, 10);
            } else if (cleaned.contains("中午")) {
                timeCalendar.set(Calendar.HOUR_OF_DAY, 12);
            } else if (cleaned.contains("下午")) {
                timeCalendar.set(Calendar.HOUR_OF_DAY, 15);
            } else if (cleaned.contains("傍晚")) {
                timeCalendar.set(Calendar.HOUR_OF_DAY, 18);
            } else if (cleaned.contains("晚上")) {
                timeCalendar.set(Calendar.HOUR_OF_DAY, 21);
            }

            timeCalendar.set(Calendar.MINUTE, 0);
            timeCalendar.set(Calendar.SECOND, 0);
            timeCalendar.set(Calendar.MILLISECOND, 0);
        }

        // Only a matched time, or a period word that moved the calendar, sets pendingTime, and its
        // date is used when there is no other date.
        if (!TextUtils.isEmpty(timeText) || timeCalendar.getTimeInMillis() != initialTime.getTime()) {
            // This date may already be tomorrow after a rollover above. It is only used when no
            // other stage produced a date.
            String timeDate = this.dateFormat.format(timeCalendar.getTime());
            if (this.dateList.isEmpty()) {
                this.dateList.add(timeDate);
            }

            this.pendingTime = this.timeFormat.format(timeCalendar.getTime());
        }

        // 仍无日期时按时长（如“10分钟”）推算
        if (this.dateList.isEmpty()) {
            ArrayList durationTexts = new ArrayList();
            Matcher durationMatcher = Pattern.compile("(\\d{1,}天)|(\\d{1,}分钟)|(\\d{1,}小时)|(\\d{1,}个小时)").matcher(cleaned);

            while (durationMatcher.find()) {
                durationTexts.add(durationMatcher.group());
            }

            if (!durationTexts.isEmpty()) {
                String duration = (String) durationTexts.get(0);
                int amount = 0;
                Matcher amountMatcher = Pattern.compile("\\d+").matcher(duration);
                if (amountMatcher.find()) {
                    amount = Integer.parseInt(amountMatcher.group());
                }

                Calendar durationCalendar = Calendar.getInstance();
                if (duration.contains("分钟")) {
                    durationCalendar.add(Calendar.MINUTE, amount);
                } else if (duration.contains("小时")) {
                    durationCalendar.add(Calendar.HOUR_OF_DAY, amount);
                } else if (duration.contains("天")) {
                    durationCalendar.add(Calendar.DAY_OF_MONTH, amount);
                }

                String durationTime = this.timeFormat.format(durationCalendar.getTime());
                String durationDate = this.dateFormat.format(durationCalendar.getTime());
                this.pendingTime = durationTime;
                this.dateList.add(durationDate);
            }
        }

        String repeat;
        // Once, monthly and yearly jobs store the sorted dates. Daily is stored with flag 18 and
        // all seven weekdays, and weekly stores the collected weekday numbers.
        switch (this.repeatType) {
            case 16:
                data.setRepeatFlag(16);
                repeat = joinSorted(this.dateList);
                break;
            case 17:
                data.setRepeatFlag(18);
                repeat = "1,2,3,4,5,6,7";
                break;
            case 18:
                data.setRepeatFlag(18);
                // weekDays holds Integers, which are turned into Strings here because joinSorted
                // casts each element to CharSequence.
                ArrayList dayTexts = new ArrayList();

                for (int i = 0; i < this.weekDays.size(); i++) {
                    dayTexts.add(String.valueOf(((Integer) this.weekDays.get(i)).intValue()));
                }

                repeat = joinSorted(dayTexts);
                break;
            case 19:
                data.setRepeatFlag(19);
                repeat = joinSorted(this.dateList);
                break;
            case 20:
                data.setRepeatFlag(20);
                repeat = joinSorted(this.dateList);
                break;
            default:
                data.setRepeatFlag(16);
                repeat = joinSorted(this.dateList);
                break;
        }

        data.setRepeat(repeat);
        // When no stage produced a time, the current clock time at this point is used.
        if (TextUtils.isEmpty(this.pendingTime)) {
            this.pendingTime = this.timeFormat.format(new Date());
        }

        data.setTime(this.pendingTime);
        if (this.dateList.size() == 0) {
            // When no date was found at all, the date on which the parse started is used.
            this.dateList.add(this.dateFormat.format(this.calendar.getTime()));
        }

        // yyyy-MM-dd strings sort by text in date order, and the TreeSet removes duplicates. The
        // result is a new list, so clearing dateList below leaves it untouched.
        data.setDateList(new ArrayList(new TreeSet(this.dateList)));
        // Resets the shared state for the next call. repeatType is not reset here because each
        // parse overwrites it.
        this.pendingTime = "";
        this.weekDays.clear();
        this.dateList.clear();
        return data;
    }

    /**
     * Result of parseSchedule. repeat holds either comma-joined dates or comma-joined weekday
     * numbers depending on repeatFlag, time is HH:mm, and dateList is sorted with no duplicates.
     */
    public static class ScheduleData implements Serializable {
        /**
         * parseSchedule writes these same numbers as literals when it sets repeatFlag.
         */
        public static final int NOTICE_ONCE = 16;
        public static final int NOTICE_REPEAT_EVERYDAY = 17;
        public static final int NOTICE_REPEAT_WEEK = 18;
        public static final int NOTICE_REPEAT_MONTH = 19;
        public static final int NOTICE_REPEAT_YEAR = 20;
        private String content;
        private String repeat;
        /**
         * Starts empty and is replaced as a whole by setDateList rather than filled in place.
         */
        private List<String> dateList = new ArrayList<>();
        private int repeatFlag;
        private String time;

        public ScheduleData() {

        }

        public String getContent() {
            return this.content;
        }

        public List<String> getDateList() {
            return this.dateList;
        }

        public String getRepeat() {
            return this.repeat;
        }

        public int getRepeatFlag() {
            return this.repeatFlag;
        }

        public String getTime() {
            return this.time;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDateList(List<String> dateList) {
            this.dateList = dateList;
        }

        public void setRepeat(String repeat) {
            this.repeat = repeat;
        }

        public void setRepeatFlag(int repeatFlag) {
            this.repeatFlag = repeatFlag;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * 去重排序后以逗号连接
     */
    public static String joinSorted(ArrayList list) {
        // The TreeSet sorts by natural order and drops duplicates, and each element is cast to
        // CharSequence, so the list must hold Strings. For 3, 1, 3 the result is "1,3", and an
        // empty list gives an empty string.
        TreeSet set = new TreeSet(list);
        StringBuilder builder = new StringBuilder();
        Iterator iterator = set.iterator();
        if (iterator.hasNext()) {
            builder.append((CharSequence) iterator.next());

            while (iterator.hasNext()) {
                builder.append((CharSequence) ",");
                builder.append((CharSequence) iterator.next());
            }
        }

        return builder.toString();
    }
}
