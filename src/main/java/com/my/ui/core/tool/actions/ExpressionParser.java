package com.my.ui.core.tool.actions;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.StringBuilder;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.my.ui.core.tool.Globals;
import org.apache.commons.lang3.StringUtils;
import net.objecthunter.exp4j.ExpressionBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionParser {

    private ArrayMap<String, Array<String>> arrays = new ArrayMap<>();
    private Array<String> names = new Array<>();
    private Map<String, Double> variables = new HashMap<>();
    /**
     * The greedy ".*" makes each find hit the last brace pair without nested braces. For example,
     * "a{b}{c}" matches "{c}" first.
     */
    private Pattern braceReferencePattern = Pattern.compile(".*(\\{([^\\{\\}]+)\\})");
    /**
     * Matches "name[expr]". Group 2 is greedy, so "a[b[1]]" gives "b[1]" as the index text.
     */
    private Pattern arrayReferencePattern = Pattern.compile("^\\s*(\\w+)\\s*\\[(.+)\\]\\s*$");
    private Pattern plainNamePattern = Pattern.compile("^\\s*(\\w+)\\s*$");


    /**
     * After this the variables map and arrayReferencePattern are null, so evaluation and array tokens
     * cannot be used on this instance again.
     */
    public void clear() {
        arrays.clear();
        names.clear();
        variables = null;
        arrayReferencePattern = null;
    }

    /**
     * Each attribute name is evaluated as an expression and compared to its value parsed as a
     * float. A null map gives false, an empty map gives true, and an unparseable value throws
     * NumberFormatException.
     */
    public boolean allEqual(XmlReader.Element branch) {
        ObjectMap<String, String> map = branch.getAttributes();
        if (map != null) {
            ObjectMap.Keys iterator = map.keys();
            while (iterator.hasNext) {
                String n = (String) iterator.next();
                String v = map.get(n);
                float f1 = evaluate(n);
                float f2 = Float.parseFloat(v);
                if (Float.compare(f1, f2) != 0)
                    return false;
            }
            return true;
        } else {
            return false;
        }
    }

    public void loadVariables(XmlReader.Element branch) {
        ObjectMap<String, String> map = branch.getAttributes();
        ObjectMap.Keys iterator = map.keys();
        // With config set, the results go to the shared dataCache instead of this parser's
        // variables.
        if(branch.getBoolean("config",false)) {
            branch.getAttributes().remove("config");
            while (iterator.hasNext) {
                String n = (String) iterator.next();
                // Null names are skipped.
                if (n != null) {
                    Globals.ManagerHolder.dataCache.setVariable(n, evaluate(map.get(n)));
                }
            }
        } else {
            while (iterator.hasNext) {
                String n = (String) iterator.next();
                if (n != null) {
                    setVariable(n, evaluate(map.get(n)));
                }
            }
        }
    }

    public void loadArray(XmlReader.Element branch) {
        String name = branch.getAttribute("name", "");
        // A missing or empty name aborts loading.
        if (name.isEmpty())
            throw new RuntimeException("Array missed name: " + branch.toString());
        Array<String> arr = new Array<>();
        int count = branch.getChildCount();
        for (int i = 0; i < count; i++) {
            XmlReader.Element child = branch.getChild(i);
            // Only children named "entry" are kept. Their text is resolved once here,
            // so later variable changes do not affect stored entries.
            if ("entry".equals(child.getName())) {
                String s = resolveText(child.getText());
                arr.add(s);
            }
        }
        arrays.put(name, arr);
    }

    public void setVariable(String name, float value) {
        variables.put(name, (double) value);
        names.add(name);
    }

    public float evaluate(String expression, com.badlogic.gdx.scenes.scene2d.Actor target) {
        // Text tagged "@var/" is read from dataCache and is never evaluated.
        if(StringUtils.contains((CharSequence) expression, (CharSequence) "@var/")) {
            return Globals.ManagerHolder.dataCache.parseFloat(StringUtils.substringAfter(expression,"@var/"));
        } else {
            // Brace references are substituted first, but the numeric shortcut tests the original
            // expression.
            String text = resolveText(expression, target);
            if (StringUtils.isNumeric(expression)) {
                return Float.parseFloat(expression);
            } else {
                return evaluateExpression(text, target);
            }
        }
    }

    public float evaluate(String expression) {
        return evaluate(expression, null);
    }

    public String resolveText(String text, com.badlogic.gdx.scenes.scene2d.Actor target) {
        StringBuilder builder;

        // For example, "@array/items[2]" becomes "{items[2]}". The index is evaluated first and
        // then truncated to int.
        if(StringUtils.contains((CharSequence) text, (CharSequence) "@array/")) {
            String[] temp = StringUtils.substringsBetween(text, "[","]");
            int index =(int) evaluate(temp[0]);
            temp = StringUtils.substringsBetween(text,"/","[");
            text = "{" + temp[0] + "[" + index + "]}";
            String s = Globals.ManagerHolder.dataCache.resolveText(text);
            return s;
        } else {
            builder = new StringBuilder(text);
            // The matcher is rebuilt after every replacement because the builder's contents have
            // changed.
            Matcher matcher = braceReferencePattern.matcher(builder);
            while (matcher.find()) {
                String token = matcher.group(2);
                String replacement = resolveToken(token, target);

                builder.replace(matcher.start(1), matcher.end(1), replacement);
                matcher = braceReferencePattern.matcher(builder);
            }
            // Literal backslash-n pairs become newlines only after all substitutions are done.
            if (text.contains("\\n")) {
                return builder.toString().replaceAll("\\\\n", "\n");
            } else {
                return builder.toString();
            }
        }
    }

    public String resolveText(String text) {
        return resolveText(text, null);
    }

    public String resolveToken(String token, com.badlogic.gdx.scenes.scene2d.Actor target) {
        Matcher matcher;
        matcher = plainNamePattern.matcher(token);
        if (matcher.find()) {
            float value = evaluate(matcher.group(), target);
            // Whole numbers print without a fraction, so 3.0 gives "3" and 2.5 gives "2.5".
            return (value % 1 == 0) ? String.valueOf((int) value) : String.valueOf(value);
        }
        matcher = arrayReferencePattern.matcher(token);
        if (matcher.find()) {
            String arrayName = matcher.group(1);
            Array<String> array = arrays.get(arrayName);
            String indexText = matcher.group(2);
            float index = evaluate(resolveText(indexText, target), target);
            // Fractional indexes such as "items[1.5]" are rejected.
            if (index % 1 != 0)
                throw new RuntimeException("Array index must be integer: " + token);
            return array.get((int) index);
        }
        // Any other token is evaluated as a full expression.
        float value = evaluate(token, target);
        return (value % 1 == 0) ? String.valueOf((int) value) : String.valueOf(value);
    }

    public float evaluateExpression(String expression, com.badlogic.gdx.scenes.scene2d.Actor target) {
        float value = 0;
        try {
            // Any failure yields 0.
            value = (float) new ExpressionBuilder(expression).variables(variables.keySet()).build().setVariables(variables).evaluate();
        } catch (Exception e) {
            // 无法计算的表达式按0处理
        }
        return value;
    }
}
