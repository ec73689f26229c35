/*
 * Wraps a Selenium WebDriver and a Properties config, both taken from a Context, with helpers that
 * wait before they act. Most actions first call a wait method that reads its timeout in seconds
 * from WAIT_ELEMENT_VISIBILITY, or from WAIT_PAGE_LOAD for URL waits, and turns a Selenium
 * TimeoutException into a logged CustomException. Clicks fall back to a JavaScript click when the
 * native click fails. Other helpers poll an element's text with page refreshes, convert an HTML
 * table to JSON through Jsoup, and switch frames.
 */
package com.dp.web.utils;

import java.time.Duration;
import java.util.List;
import java.util.Properties;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.openqa.selenium.Alert;
import org.openqa.selenium.By;
import org.openqa.selenium.ElementClickInterceptedException;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedCondition;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.FluentWait;
import org.openqa.selenium.support.ui.Wait;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Browser {
  
  protected WebDriver driver;
  protected Properties config;

  /**
   * Copies the two references at construction, so a driver or config later assigned to the Context
   * is not seen by this instance.
   */
  public Browser(Context ctx) {
    this.driver = ctx.driver;
    this.config = ctx.config;
  }

  public WebElement get(WebElement element, By by) {
    return element.findElement(by);
  }

  public WebElement get(String xpath) {
    return driver.findElement(By.xpath(xpath));
  }

  /**
   * Any failure of the wait or the native click falls through to a JavaScript click, including the
   * CustomException from a timed-out wait. An intercepted click first runs
   * handleClickInterception.
   */
  public void click(WebElement element) {
    try {
      waitForVisibilityAndClickability(element);
      element.click();
    } catch (ElementClickInterceptedException e) {
      Log.info("Click intercepted for element - " + element.toString());
      handleClickInterception();
      jsClick(element);
    } catch (Exception e) {
      Log.info("Unable to click, retyring with JS Executor");
      jsClick(element);
    }
  }

  /**
   * Same fallbacks as the element form, but the element is looked up again for each attempt, so a
   * re-rendered page gives a fresh reference; if the locator no longer matches, the fallback
   * lookup itself throws.
   */
  public void click(By locator) {
    try {
      waitForVisibilityAndClickability(locator);
      driver.findElement(locator).click();
    } catch (ElementClickInterceptedException e) {
      Log.warn("Click intercepted for element - " + driver.findElement(locator).toString());
      handleClickInterception();
      jsClick(driver.findElement(locator));
    } catch (Exception e) {
      Log.warn("Unable to click, retyring with JS Executor");
      jsClick(driver.findElement(locator));
    }
  }

  public void type(WebElement element, CharSequence value) {
    waitForVisibility(element);
    element.sendKeys(value);
  }

  public void clear(WebElement element) {
    waitForVisibility(element);
    element.clear();
  }

  public void clearAndType(WebElement element, CharSequence value) {
    waitForVisibility(element);
    element.clear();
    element.sendKeys(value);
  }

  public void pressKey(Keys key) {
    Actions action = new Actions(driver);
    action.sendKeys(key).perform();
  }

  /**
   * Opens the dropdown, waits for the options container, then clicks the first descendant whose
   * text contains text. The text is placed inside a double-quoted XPath literal, so it must not
   * contain a double quote.
   */
  public void select(WebElement dropdown, WebElement options, String text) {
    click(dropdown);
    waitForVisibilityAndClickability(options);
    WebElement option = get(options, By.xpath(".//*[contains(text(), \"" + text + "\")]"));
    click(option);
  }

  public String getText(WebElement element) {
    waitForVisibility(element);
    return element.getText();
  }

  public String url() {
    return driver.getCurrentUrl();
  }

  public void waitForVisibility(WebElement element) {
    // A missing WAIT_ELEMENT_VISIBILITY key makes Integer.parseInt throw NumberFormatException
    // before any waiting; the same holds for every wait helper that reads a timeout key.
    int timeout = Integer.parseInt(config.getProperty("WAIT_ELEMENT_VISIBILITY"));
    try {
      WebDriverWait wait = new WebDriverWait(driver, Duration.ofSeconds(timeout));
      // Stale references are ignored while polling, so a re-rendered element keeps being retried
      // until the timeout instead of ending the wait.
      wait.ignoring(StaleElementReferenceException.class).until(ExpectedConditions.visibilityOf(element));
    }catch(TimeoutException e) {
      Log.error(e.getMessage());
      throw new CustomException("Element not found in within " + timeout + " seconds");
    }

  }

  public void waitForVisibility(List<WebElement> elements) {
    int timeout = Integer.parseInt(config.getProperty("WAIT_ELEMENT_VISIBILITY"));
    try {
      WebDriverWait wait = new WebDriverWait(driver, Duration.ofSeconds(timeout));
      wait.ignoring(StaleElementReferenceException.class).until(ExpectedConditions.visibilityOfAllElements(elements));
    } catch(TimeoutException e) {
      Log.error(e.getMessage());
      throw new CustomException("Element not found in within " + timeout + " seconds");
    }
  }

  /**
   * Visibility and clickability must both hold on the same poll; both click helpers call this
   * before the native click.
   */
  public void waitForVisibilityAndClickability(WebElement element) {
    int timeout = Integer.parseInt(config.getProperty("WAIT_ELEMENT_VISIBILITY"));
    try {
      WebDriverWait wait = new WebDriverWait(driver, Duration.ofSeconds(timeout));
      wait.ignoring(StaleElementReferenceException.class)
          .until(ExpectedConditions.and(ExpectedConditions.visibilityOf(element), ExpectedConditions.elementToBeClickable(element)));
    } catch (TimeoutException e) {
      Log.error(e.getMessage());
      throw new CustomException("Element not found in within " + timeout + " seconds");
    }

  }

  public void waitForVisibilityAndClickability(By locator) {
    int timeout = Integer.parseInt(config.getProperty("WAIT_ELEMENT_VISIBILITY"));
    try {
      WebDriverWait wait = new WebDriverWait(driver, Duration.ofSeconds(timeout));
      wait.ignoring(StaleElementReferenceException.class).until(ExpectedConditions
          .and(ExpectedConditions.visibilityOfElementLocated(locator), ExpectedConditions.elementToBeClickable(locator)));
    } catch(TimeoutException e) {
      Log.error(e.getMessage());
      throw new CustomException("Element not found in within " + timeout + " seconds");
    }
  }

  /**
   * Succeeds when the current URL contains urlString as a substring, and uses the page-load
   * timeout instead of the element timeout.
   */
  public void waitForURLChange(String urlString) {
    int timeout = Integer.parseInt(config.getProperty("WAIT_PAGE_LOAD"));
    try {
      WebDriverWait wait = new WebDriverWait(driver, Duration.ofSeconds(timeout));
      wait.until(ExpectedConditions.urlContains(urlString));
    }  catch(TimeoutException e) {
      Log.error(e.getMessage());
      throw new CustomException("Element not found in within " + timeout + " seconds");
    }
  }

  public void waitForElementText(WebElement element, String txt) {
    int timeout = Integer.parseInt(config.getProperty("WAIT_ELEMENT_VISIBILITY"));
    try {
      WebDriverWait wait = new WebDriverWait(driver, Duration.ofSeconds(timeout));
      wait.ignoring(StaleElementReferenceException.class).until(ExpectedConditions.textToBePresentInElement(element, txt));
    }   catch(TimeoutException e) {
      Log.error(e.getMessage());
      throw new CustomException("Element not found in within " + timeout + " seconds");
    }
  }

  /**
   * The condition also holds when the locator matches nothing, so an element that is already gone
   * returns at once.
   */
  public void waitForInvisibilityOf(By locator) {
    int timeout = Integer.parseInt(config.getProperty("WAIT_ELEMENT_VISIBILITY"));
    try {
      WebDriverWait wait = new WebDriverWait(driver, Duration.ofSeconds(timeout));
      wait.ignoring(StaleElementReferenceException.class).until(ExpectedConditions.invisibilityOfElementLocated(locator));
    }   catch(TimeoutException e) {
      Log.error(e.getMessage());
      throw new CustomException("Element not found in within " + timeout + " seconds");
    }
  }

  /**
   * Compares the first three letters of date, upper-cased, with the text of the first cell of the
   * calendar month view; a label starting "Mar" gives "MAR". If those letters are absent, it
   * advances exactly one month, then clicks the cell whose aria-label equals the whole date. The
   * date must therefore have at least three characters and fall in the shown or the next month.
   */
  public void selectDateByLabel(String date) {
    String month = driver.findElement(By.xpath("//div/mat-month-view/table/tbody/tr[1]/td[1]")).getText();
    if(!month.contains(date.substring(0, 3).toUpperCase())) {
      WebElement nextMonth = driver.findElement(By.xpath("//button[@aria-label='Next month']"));
      click(nextMonth);
    }
    WebElement readyDate = driver.findElement(By.xpath("//*[@aria-label='" + date + "']"));
    click(readyDate);
  }

  public void handleClickInterception() {

  }
  /**
   * Runs the DOM click() inside the page, which skips Selenium's visibility and overlap checks;
   * both click overloads use it as their fallback.
   */
  public void jsClick(WebElement element) {
    JavascriptExecutor js = (JavascriptExecutor)driver;
    js.executeScript("return arguments[0].click();" , element);
  }

  /**
   * Waits up to the element timeout for an alert and accepts it. If none appears, the exception is
   * caught and an empty line is logged, so the call just returns after the wait.
   */
  public void handleAlert() {
    int timeout = Integer.parseInt(config.getProperty("WAIT_ELEMENT_VISIBILITY"));
    WebDriverWait wait = new WebDriverWait(driver, Duration.ofSeconds(timeout));
    try {
      Alert alert = wait.until(ExpectedConditions.alertIsPresent());
      alert.accept();
      Log.info("Unexpected alert present, Handled");
    }	catch (Exception e) {
      Log.info("");
    }
  }




  /**
   * Blocks the calling thread for n seconds; an interrupt is caught and ends the sleep early.
   */
  public void waitForSeconds(int n) {
    try {
      Thread.sleep(1000*n);
    } catch (Exception e ){

    }

  }

  /**
   * Reads the open alert without accepting or dismissing it; Selenium throws if no alert is open.
   */
  public String getAlertText() {
    return driver.switchTo().alert().getText();
  }

  public void refresh() {
    driver.navigate().refresh();
  }



  public boolean isDisplayed(WebElement element){
    return element.isDisplayed();
  }

  /**
   * Evaluates elementValueToBeChange every POLLING_TIME seconds until WAIT_ELEMENT_VISIBILITY
   * seconds pass, and the condition reloads the page between failed checks. For example, a timeout
   * of 60 with polling of 5 allows at most about twelve checks.
   */
  public void waitForElementValueChange(By locator, String status) {
    int timeout = Integer.parseInt(config.getProperty("WAIT_ELEMENT_VISIBILITY"));
    int polling_time = Integer.parseInt(config.getProperty("POLLING_TIME"));
    Wait<WebDriver> wait = new FluentWait<WebDriver>(driver)
        .withTimeout(Duration.ofSeconds(timeout))
        .pollingEvery(Duration.ofSeconds(polling_time));
    wait.until(elementValueToBeChange(locator, status));

  }


  /**
   * With no refresh button given, every failed check reloads the whole page.
   */
  public static ExpectedCondition<Boolean> elementValueToBeChange(By locator, String status) {
    return elementValueToBeChangeWithAction(locator, status, null);
  }
  /**
   * Returns a condition that passes once the trimmed text of the located element equals status,
   * ignoring case. After each failed check it clicks pageRefreshButton when one is given,
   * otherwise it reloads the page, so the next poll reads fresh content.
   */
  public static ExpectedCondition<Boolean> elementValueToBeChangeWithAction(By locator, String status, By pageRefreshButton) {

    return new ExpectedCondition<Boolean>() {

      // Once true it is never reset for this condition instance, so later checks return true and
      // skip the refresh.
      private boolean isLoaded = false;

      @Override
      @NullableDecl
      public Boolean apply(WebDriver driver) {
        // Each check first waits a fixed 10 seconds at most for the element to become visible,
        // independent of the configured timeouts.
        WebDriverWait wait = new WebDriverWait(driver, Duration.ofSeconds(10));

        wait.until(ExpectedConditions.visibilityOfElementLocated(locator));
        WebElement element = driver.findElement(locator);
        if (element.getText().trim().equalsIgnoreCase(status))
          isLoaded = true;
        if (!isLoaded && pageRefreshButton != null) {
          driver.findElement(pageRefreshButton).click();
        } else if (!isLoaded) {
          driver.navigate().refresh();
        }
        return isLoaded;
      }
    };
  }





  /**
   * table_xpath must locate an ancestor of the table, not the table itself, because innerHTML
   * leaves out the outer element and only the first table inside it is used. The result has the
   * form {arrayName: [{header: cell, ...}, ...]}, with one object per body row.
   */
  public JSONObject getJsonFromTableData(String arrayName, String table_xpath)
  {
    WebElement ele = get(table_xpath);
    String HTML = ele.getAttribute("innerHTML");
    Document document = Jsoup.parse(HTML);
    Element table = document.select("table").first();
    JSONObject jsonObj = new JSONObject();
    JSONArray jsonArr = new JSONArray();


    // Header texts become the keys, so if two headers share the same text, each row keeps only the
    // later column's value.
    Elements headers = table.selectXpath("thead//th");


    Elements rows = table.selectXpath("tbody/tr");
    for (int j = 0; j < rows.size(); j++) {

      JSONObject jo = new JSONObject();
      for (int i = 0; i < headers.size(); i++) {
        String key = headers.get(i).text();
        // Cells are selected again by one-based row and column position, so row j=0 and column i=1
        // become tr[1]/td[2]; a missing cell yields an empty string.
        String value = table.selectXpath("tbody/tr[" + (j + 1) + "]/td[" + (i + 1) + "]").text();

        jo.put(key, value);
      }
      jsonArr.add(jo);

    }
    jsonObj.put(arrayName, jsonArr);

    return jsonObj;
  }


  /**
   * Hovers the main menu, then the submenu, and clicks at the submenu's position, all in one built
   * action chain.
   */
  public void mouseAction(WebElement mainMenu, WebElement subMenu)
  {
    Actions actions = new Actions(driver);
    actions.moveToElement(mainMenu);
    actions.moveToElement(subMenu);
    actions.click().build().perform();
  }






  public void switchtoframebyid(String id)
  {
    this.driver.switchTo().frame(id);
  }
  public void switchtoframebyName(String name)
  {
    this.driver.switchTo().frame(name);
  }
  public void switchtoframebyWebElement(WebElement ele)
  {
    this.driver.switchTo().frame(ele);
  }


  public void switchtoframebyIndex(int n)
  {
    this.driver.switchTo().frame(n);
  }
  /**
   * Returns to the top-level document rather than going up one frame.
   */
  public void switchToParent()
  {
    this.driver.switchTo().defaultContent();
  }


}
