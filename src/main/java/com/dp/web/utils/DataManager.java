/*
 * Turns ./data/<testCaseName>.json, a JSON array, into an Object[][] with one single-column row
 * per element, the shape TestNG data providers return. On a read or parse failure it prints the
 * trace and returns null.
 */
package com.dp.web.utils;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class DataManager {
	
	public static Object[][] getRows(String testCaseName) {
		try {
			Path path = Paths.get("./data/" + testCaseName + ".json");
			String content = Files.readString(path, StandardCharsets.UTF_8);
			Gson gson = new Gson();
			List<String> testDataList = getTestData(gson, content);
			// Each row holds exactly one argument: the element at the same index.
			Object[][] rows = new Object[testDataList.size()][1];
			for(int i=0; i<testDataList.size();++i) {
				rows[i][0]=testDataList.get(i);
			}
			return rows;
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

    public static <T> List<T> getTestData(Gson gson, String content){
        return gson.fromJson(content, new TypeToken<List<T>>() {
					private static final long serialVersionUID = 1L;
        }.getType());
    }
    

}
